/*
 * Wraps an already inflated help page as a ViewBinding whose getRoot returns that view, together
 * with kind.
 */
package pagebindings

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding of the help pages' layouts (fragment_one, fragment_two, fragment_three), which R8
 * merged into one class: only the root is kept. [kind] is the number R8 gave the merged binding;
 * no member reads it.
 */
class HelpPageBinding(private val rootView: View, val kind: Int) : ViewBinding {

    override fun getRoot(): View = rootView
}
