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
import pagebindings.HelpPageBinding as FragmentOneBinding
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * First help page. Creating its view fails unless the layout has imageView and title.
 */
class FragmentOne : Fragment() {
    lateinit var binding: FragmentOneBinding//View binding for the first fragment's layout
    private lateinit var context: Context//The context of the current fragment.

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {//The method inflates the UI layout of the fragment.
        val view = layoutInflater.inflate(R.layout.fragment_one, container, false)
        // The first required view that the layout lacks is reported
        var missingId = R.id.imageView
        // missingId moves to title only after imageView is found, so the thrown message names the
        // first absent view.
        if ((c_2.g(R.id.imageView, view) as ImageView?) != null) {
            // The layout root must be a ConstraintLayout, or this cast throws.
            val layout = view as ConstraintLayout
            if ((c_2.g(R.id.title, view) as TextView?) != null) {
                binding = FragmentOneBinding(layout, 7)
                // The fragment is attached during onCreateView, so requireContext does not throw
                // here.
                context = requireContext()//Returns non-null context associated with the current fragment.
                return binding.root as ConstraintLayout
            }
            missingId = R.id.title
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
