package app.torvitor

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.AdsAnalyticsHelper
import app.ads.PromoManager
import app.preferences.AppPreferences
import com.zendavia.jedy_core_sdk.data.models.RateUsResult
import com.zendavia.jedy_core_sdk.ui.RateUsDialogFragment

/**
 * Mode 0 handles the positive answer, any other value the negative one.
 */
internal class RateUsClickListener(
    private val fragment: RateUsDialogFragment,
    private val repository: AppPreferences,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                PromoManager.getInstance(fragment.activityContext).isRateUsClicked = true
                val context = fragment.activityContext
                try {
                    context
                        .startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=${context.packageName}")
                            )
                        )
                } catch (exception: ActivityNotFoundException) {
                    // No app can open the store page; nothing else to do.
                }
                // launchWhenStarted holds the block until the view is at least STARTED, so saving
                // and dismissing wait for the store screen to hand back.
                fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    repository.updatePreferences { it.copy(userRating = RateUsResult.POSITIVE) }
                    // As on the negative path, the callback (which may finish the activity and so
                    // cancel this block) runs only after the result is saved. Cleared right after
                    // the call so the callback cannot fire a second time.
                    fragment.onDismissCallback?.invoke()
                    fragment.onDismissCallback = null
                    fragment.dismiss()
                    AdsAnalyticsHelper.setUserProperty("rateus_positive_clicked", "mode", "RATE_US_FILTER")
                }
            }

            else -> {
                fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    repository.updatePreferences { it.copy(userRating = RateUsResult.NEGATIVE) }
                    fragment.onDismissCallback?.invoke()
                    fragment.onDismissCallback = null
                    fragment.dismiss()
                    AdsAnalyticsHelper.setUserProperty("rateus_negative_clicked", "mode", "RATE_US_FILTER")
                }
            }
        }
    }
}
