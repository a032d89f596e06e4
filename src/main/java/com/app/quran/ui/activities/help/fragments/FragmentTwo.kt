package com.app.quran.ui.activities.help.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.c_2
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R
import pagebindings.HelpPageBinding as FragmentTwoBinding

class FragmentTwo : Fragment() {//the second fragment in the help ViewPager that corresponds to the second onboarding page.

    private lateinit var context: Context
    lateinit var binding: FragmentTwoBinding

    override fun onCreateView(//The fragment's UI is inflated and returned here.
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?//If not null, the fragment is being recreated from a previous state
    ): View {
        // View creation throws unless this layout contains both imageView and title.
        val view = layoutInflater.inflate(R.layout.fragment_two, container, false)
        // The first required view that the layout lacks is reported
        var missingId = R.id.imageView
        // missingId becomes title only after imageView is found, so the message reports the first
        // absent view.
        if ((c_2.g(R.id.imageView, view) as ImageView?) != null) {
            // A root of any other type than ConstraintLayout makes this cast throw.
            val layout = view as ConstraintLayout
            if ((c_2.g(R.id.title, view) as TextView?) != null) {
                binding = FragmentTwoBinding(layout, 8)
                // requireContext succeeds here because onCreateView runs only while the fragment
                // is attached.
                context = requireContext()
                return binding.root as ConstraintLayout
            }
            missingId = R.id.title
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
