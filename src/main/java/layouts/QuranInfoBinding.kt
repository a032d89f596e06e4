/*
 * Holds the Quran info screen's views as its caller passes them; no lookup happens here. getRoot
 * returns the first argument, which callers also pass as parent.
 */
package layouts

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout activity_quran_info: the root, the banner slot and the back arrow. The
 * root fills both the first and last slots.
 */
class QuranInfoBinding(
    private val rootView: RelativeLayout,
    val adLayout: FrameLayout,
    val backButton: ImageView,
    val parent: RelativeLayout
) : ViewBinding {

    override fun getRoot(): View = rootView
}
