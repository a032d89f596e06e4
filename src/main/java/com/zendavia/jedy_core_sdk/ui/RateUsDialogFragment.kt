/*
 * Centred rate-us dialog built on BaseDialogFragment, which inflates a fixed layout into binding.
 * onCreate applies a no-title style with the SDK's rate-us theme. onViewCreated wires the positive
 * and negative buttons to RateUsClickListener with 0 and 1, lets the close button dismiss, and
 * runs UiUpdateLambda on the view lifecycle. onDismissCallback reports every dismissal.
 */
package com.zendavia.jedy_core_sdk.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.zendavia.jedy_core_sdk.ui.base.BaseDialogFragment
import databinding.RateUsDialogBinding
import app.preferences.SharedInstances
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R
import app.torvitor.RateUsClickListener
import app.torvitor.UiUpdateLambda

internal class RateUsDialogFragment: BaseDialogFragment<RateUsDialogBinding>(RateUsDialogBinding::bind) {

    companion object {
        val TAG = RateUsDialogFragment::class.java.name + ".TAG"
    }

    var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has no effect once the dialog exists, so it must run in onCreate, before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_ZendaViaSDK_RateUsDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Null-safe call: with no callback set, dismissal only does the base handling.
        onDismissCallback?.let { it.invoke() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appPreferences = SharedInstances.getInstance()

        binding.positiveButton.setOnClickListener(RateUsClickListener(this, appPreferences, 0))
        binding.negativeButton.setOnClickListener(RateUsClickListener(this, appPreferences, 1))
        // dismiss() ends in onDismiss, so the callback above also runs when the close button is
        // used.
        binding.closeButton.setOnClickListener{
            dismiss()
        }
        // Tied to viewLifecycleOwner, so the block is cancelled when the view is destroyed, even
        // if the fragment itself survives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { UiUpdateLambda(this@RateUsDialogFragment, 1)() }
    }
}
