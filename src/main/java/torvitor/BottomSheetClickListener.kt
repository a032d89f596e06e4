/*
 * Handles a tap on the sheet's Close or Later button by dismissing the fragment; neither kind nor
 * the tapped view changes what happens.
 */
package torvitor

import android.view.View
import com.zendavia.jedy_core_sdk.ui.RateUsBottomSheetDialogFragment

/**
 * Close (kind 0) and Later (kind 1) of the rate-us bottom sheet. Both only dismiss the sheet: no
 * result is stored, so the prompt may come again; the sheet's onDismissCallback runs on dismissal.
 */
internal class BottomSheetClickListener(
    private val fragment: RateUsBottomSheetDialogFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
    }
}
