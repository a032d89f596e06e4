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
import pagebindings.HelpPageBinding as FragmentThreeBinding

class FragmentThree : Fragment() {//The third fragment in the help ViewPager that corresponds to the third onboarding page.

    lateinit var binding: FragmentThreeBinding//View binding for the third fragment's layout.
    private lateinit var context: Context// The context associated with the fragment.

    override fun onCreateView(//The method inflates the UI layout of the third fragment.
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout must provide imageView and title. Otherwise view creation throws instead of
        // returning.
        val view = layoutInflater.inflate(R.layout.fragment_three, container, false)
        // The first required view that the layout lacks is reported
        var missingId = R.id.imageView
        // missingId switches to title only once imageView exists, so the error always names the
        // first view missing.
        if ((c_2.g(R.id.imageView, view) as ImageView?) != null) {
            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            val layout = view as ConstraintLayout
            if ((c_2.g(R.id.title, view) as TextView?) != null) {
                binding = FragmentThreeBinding(layout, 8)
                // Safe to call here because the fragment is attached while its view is created.
                context = requireContext()
                return binding.root as ConstraintLayout
            }
            missingId = R.id.title
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
