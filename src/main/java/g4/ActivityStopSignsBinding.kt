/*
 * Holds the stop-signs screen's views exactly as its caller found them. No lookup or id check
 * happens here, unlike the dialog bindings, so whatever is passed in is returned as it is.
 */
package g4

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout activity_stop_signs: the root, the banner slot and the back arrow. The
 * root fills both the first and last slots.
 */
class ActivityStopSignsBinding(
    private val rootView: ConstraintLayout,
    val adLayout: FrameLayout,
    val back: ImageView,
    val parent: ConstraintLayout
) : ViewBinding {

    override fun getRoot(): View = rootView
}
