/*
 * Binds the rate-us bottom sheet's layout. bind resolves the four controls in constructor order
 * through requireChild, and the first missing id throws before any binding exists, so every field
 * of a returned binding is non-null. BottomSheetRatingListener later toggles submitButton from the
 * stars.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RatingBar
import androidx.viewbinding.ViewBinding
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * View binding of layout zendavia_dialog_fragment_rate_us (the rate-us bottom sheet).
 */
class RateUsBottomSheetBinding private constructor(
    private val rootView: View,
    val ratingBar: RatingBar,
    val submitButton: Button,
    val closeButton: ImageButton,
    val laterButton: Button
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Static for Java, as RateUsBottomSheetBinding.bind(view).
         */
        @JvmStatic
        fun bind(rootView: View): RateUsBottomSheetBinding =
            RateUsBottomSheetBinding(
                rootView,
                rootView.requireChild(R.id.rating_bar),
                rootView.requireChild(R.id.submit_button),
                rootView.requireChild(R.id.close_button),
                rootView.requireChild(R.id.later_button)
            )
    }
}
