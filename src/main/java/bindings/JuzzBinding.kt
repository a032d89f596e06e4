package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of the list screens' layouts (activity_juzz, activity_sajdahs, activity_surah):
 * the root, the banner slot and the back arrow. The root fills both the first and last slots.
 */
class JuzzBinding(
    private val rootView: ConstraintLayout,
    val adLayout: FrameLayout,
    val backButton: ImageView,
    val parent: ConstraintLayout
) : ViewBinding {

    /**
     * Typed as View, so code that needs the ConstraintLayout reads parent instead.
     */
    override fun getRoot(): View = rootView
}
