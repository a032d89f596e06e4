/*
 * Pads the view by the navigation bar's left, right and bottom insets while keeping its own top
 * padding. It then returns the insets unconsumed, so child views still receive them.
 */
package insetlisteners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Window-insets listeners merged into one class; [kind] selects the role.
 * Kind 0: pads a screen's root by the navigation bar, so its content ends above the bar.
 */
class ParentInsetsListener(private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        view.setPadding(bars.left, view.paddingTop, bars.right, bars.bottom)
        return insets
    }
}
