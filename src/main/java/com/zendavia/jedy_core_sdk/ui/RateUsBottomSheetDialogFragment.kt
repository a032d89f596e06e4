/*
 * Bottom-sheet rating prompt. The base class inflates the rate-us layout into binding.
 * onViewCreated then wires the submit, close and later buttons and the rating bar to listener
 * objects that receive this fragment. The submit listener also receives the binding and the shared
 * preferences instance. A caller may set onDismissCallback to learn whenever the sheet closes.
 */
package com.zendavia.jedy_core_sdk.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.applovin.impl.SendClickListener
import com.zendavia.jedy_core_sdk.ui.base.BaseBottomSheetDialogFragment
import databinding.RateUsBottomSheetBinding
import app.preferences.SharedInstances
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R
import torvitor.BottomSheetClickListener
import torvitor.BottomSheetRatingListener

internal class RateUsBottomSheetDialogFragment: BaseBottomSheetDialogFragment<RateUsBottomSheetBinding>(RateUsBottomSheetBinding::bind) {

    companion object {
        val TAG = RateUsBottomSheetDialogFragment::class.java.name + ".TAG"
    }

    override val layoutId: Int
        get() = R.layout.zendavia_dialog_fragment_rate_us

    /**
     * Runs after the base dismissal handling on every dismiss; null means nothing extra happens.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.let { it.invoke() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetched once per view creation and handed to the submit listener.
        val appPreferences = SharedInstances.getInstance()

        binding.submitButton.setOnClickListener(SendClickListener(binding, this, appPreferences, 1))
        // Close and later use the same listener class, given 0 and 1 respectively.
        binding.closeButton.setOnClickListener(BottomSheetClickListener(this, 0))
        binding.laterButton.setOnClickListener(BottomSheetClickListener(this, 1))
        binding.ratingBar.onRatingBarChangeListener = BottomSheetRatingListener(this)
    }


}
