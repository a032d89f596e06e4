package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout

/**
 * View binding of layout activity_help: the views HelpActivity and its listeners use. [connect]
 * is the finish card; [parent] is the root again.
 */
class HelpBinding(
    private val rootView: ConstraintLayout,
    val adLayout: FrameLayout,
    val back: ImageView,
    val connect: CardView,
    val getStarted: TextView,
    val line: View,
    val parent: ConstraintLayout,
    val tabLayout: TabLayout
) : ViewBinding {

    /**
     * Returns the root given at construction, which is the same view as parent.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
