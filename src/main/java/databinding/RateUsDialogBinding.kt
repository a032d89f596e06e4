/*
 * Binds the rate-us dialog's layout. bind resolves the app icon and the positive, negative and
 * close buttons through requireChild, which throws with the missing id's resource name if the
 * layout lacks any of them. close_button is the same id name the bottom-sheet binding uses, looked
 * up in a different layout.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * View binding of layout zendavia_dialog_fragment_rate_us_filter (the rate-us dialog).
 */
class RateUsDialogBinding private constructor(
    private val rootView: View,
    val appIcon: ImageView,
    val positiveButton: Button,
    val negativeButton: Button,
    val closeButton: ImageButton
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): RateUsDialogBinding =
            RateUsDialogBinding(
                rootView,
                rootView.requireChild(R.id.app_icon),
                rootView.requireChild(R.id.positive_button),
                rootView.requireChild(R.id.negative_button),
                rootView.requireChild(R.id.close_button)
            )
    }
}
