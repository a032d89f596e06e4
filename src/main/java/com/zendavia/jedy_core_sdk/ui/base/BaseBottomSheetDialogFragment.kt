/*
 * Builds each bottom sheet in a fixed order. onAttach stores the context, onCreateDialog adds a
 * show listener to the BottomSheetDialog, and onCreateView inflates layoutId and passes the view
 * to bind to fill binding. These three overrides are final, so subclasses only choose the layout
 * and binding and add setup in onViewCreated.
 */
package com.zendavia.jedy_core_sdk.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listeners.BottomSheetShowListener

/**
 * Base for view-bound bottom sheets. Subclasses supply layoutId and their binding's bind function,
 * and may use binding from onViewCreated on.
 */
abstract class BaseBottomSheetDialogFragment<V: ViewBinding>(private val bind: (View) -> V): BottomSheetDialogFragment() {

    abstract val layoutId: Int

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: V

    /**
     * The context given to onAttach, kept for later use by subclasses.
     */
    lateinit var activityContext: Context

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activityContext = context
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog, and the
        // show listener is given that type.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = bind(inflater.inflate(layoutId, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
