/*
 * Follows the bottom-sheet base without a custom dialog. onAttach keeps the context, and the final
 * onCreateView inflates one fixed rate-us filter layout and passes it to bind. That fills binding
 * for use from onViewCreated on. Every subclass gets this same layout, so the bind function it
 * passes must match it.
 */
package com.zendavia.jedy_core_sdk.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.fragment.app.DialogFragment
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * Base for view-bound dialogs. Unlike the bottom-sheet base, the layout is fixed here and not
 * chosen by subclasses.
 */
abstract class BaseDialogFragment<V: ViewBinding>(private val bind: (View) -> V): DialogFragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: V

    lateinit var activityContext: Context

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activityContext = context
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // container only supplies layout parameters; passing false leaves attaching the view to
        // the fragment manager.
        binding = bind(inflater.inflate(R.layout.zendavia_dialog_fragment_rate_us_filter, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
