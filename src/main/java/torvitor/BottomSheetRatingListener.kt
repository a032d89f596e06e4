/*
 * Enables Submit whenever the rating is above zero and disables it at zero. This applies whether
 * the user or code changed the rating, since fromUser is not read.
 */
package torvitor

import android.widget.RatingBar
import com.zendavia.jedy_core_sdk.ui.RateUsBottomSheetDialogFragment

/**
 * Star changes on the rate-us bottom sheet: Submit is enabled once at least one star is chosen.
 */
internal class BottomSheetRatingListener(
    private val fragment: RateUsBottomSheetDialogFragment
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        fragment.binding.submitButton.isEnabled = rating > 0f
    }
}
