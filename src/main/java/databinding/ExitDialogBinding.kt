/*
 * Binds the exit dialog's layout. bind looks up exit_button under the given root through
 * requireChild, which the package's other bindings also use. A layout without that id therefore
 * fails at bind time, with the id's resource name, and never yields a binding with a null button.
 */
package databinding

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * View binding of layout zendavia_dialog_fragment_exit.
 */
class ExitDialogBinding private constructor(
    private val rootView: View,
    val exitButton: Button
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): ExitDialogBinding =
            ExitDialogBinding(rootView, rootView.requireChild(R.id.exit_button))
    }
}

/** Finds a view of a binding's layout, or throws naming the missing id, as generated bindings do. */
internal fun <T : View> View.requireChild(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
