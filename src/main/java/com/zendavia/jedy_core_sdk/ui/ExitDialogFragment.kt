/*
 * Bottom sheet that lets the user leave the app: the base class inflates the layout given by
 * layoutId into binding, and the one button here finishes the hosting activity.
 */
package com.zendavia.jedy_core_sdk.ui

import android.os.Bundle
import android.view.View
import com.zendavia.jedy_core_sdk.ui.base.BaseBottomSheetDialogFragment
import databinding.ExitDialogBinding
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

class ExitDialogFragment: BaseBottomSheetDialogFragment<ExitDialogBinding>(ExitDialogBinding::bind) {

    companion object {
        /**
         * A string unique to this class, usable as the tag when showing the sheet through a
         * fragment manager.
         */
        val TAG = ExitDialogFragment::class.java.name + ".TAG"
    }

    override val layoutId: Int
        get() = R.layout.zendavia_dialog_fragment_exit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.exitButton.setOnClickListener {
            // Finishing the activity also tears down this sheet, since the sheet lives in that
            // activity's fragment manager.
            requireActivity().finish()
        }
    }
}
