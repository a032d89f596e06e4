package com.zendavia.jedy_core_sdk.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listeners.BottomSheetShowListener

/**
 * Base for data-bound bottom sheets. Subclasses supply layoutId and may use binding from
 * onViewCreated on.
 */
abstract class BaseBottomSheetDialogFragment<V: ViewDataBinding>: BottomSheetDialogFragment() {

    abstract val layoutId: Int

    lateinit var binding: V

    lateinit var activityContext: Context

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activityContext = context
    }

    /**
     * The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog. The listener
     * is set before the dialog is shown.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the binding the view's lifecycle, so observed data stops updating once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
