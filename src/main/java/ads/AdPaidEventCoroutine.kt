/*
 * Suspend block whose untyped fields are read according to kind, so callers must pass types that
 * match that kind or the casts throw ClassCastException. Kinds 0 and 1 attach an
 * AdPaidEventListener to an interstitial or native ad. Kinds 2 and 3 send a Firebase event or user
 * property. Any other kind handles an exit request for the given AdType.
 */
package ads

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.data.models.AdType
import com.zendavia.jedy_core_sdk.ui.ExitDialogFragment
import app.ads.AdsAnalyticsHelper
import app.ads.PromoManager
import coroutines.RateUsPromptTask
import kotlinx.coroutines.CoroutineScope
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.appcompat.app.AppCompatActivity

internal class AdPaidEventCoroutine(
    private val target: Any?,
    private val extraTwo: Any?,
    private val extra: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The string passed second is stored in extra and the third argument in extraTwo, so kind 2
     * reads that string as the event name and kind 3 reads it as the property name.
     */
    constructor(analytics: FirebaseAnalytics, extra: String, extraTwo: Any?, kind: Int) : this(analytics, extraTwo, extra, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                (target as InterstitialAd).setOnPaidEventListener(
                    AdPaidEventListener(extraTwo as AdsViewModel, extra as String)
                )
            }
            1 -> {
                (target as NativeAd).setOnPaidEventListener(
                    AdPaidEventListener(
                        extraTwo as AdsViewModel,
                        extra as String
                    )
                )
            }
            2 -> {
                (target as FirebaseAnalytics).logEvent(extra as String, extraTwo as Bundle)
            }
            3 -> {
                (target as FirebaseAnalytics).setUserProperty(
                    extra as String,
                    extraTwo as String
                )
            }
            // exit dialog logic
            else -> {
                val popupType = target as AdType
                val activity = extraTwo as AppCompatActivity
                if (popupType == AdType.BANNER) {
                    val manager = AdManagerHolder.instance
                    val state = manager?.state
                    // A missing AdManagerHolder instance or state throws instead of finishing the
                    // activity.
                    if (state != null) {
                        // Only a SuccessResult state shows the exit dialog, and any other state
                        // finishes the activity at once.
                        if (state.value is SuccessResult) {
                            val fm = activity.supportFragmentManager
                            // Reusing the fragment found by tag and checking isAdded keeps a
                            // repeated call from showing a second dialog.
                            var fragment =
                                fm.findFragmentByTag(ExitDialogFragment.TAG) as? ExitDialogFragment
                            if (fragment == null) {
                                fragment = ExitDialogFragment()
                            }
                            if (!fragment.isAdded) {
                                fragment.show(fm, ExitDialogFragment.TAG)
                            }
                            AdsAnalyticsHelper.setUserProperty(
                                "exit_dialog_displayed",
                                "type",
                                popupType.name
                            )
                        } else {
                            activity.finish()
                        }
                    } else {
                        throw IllegalStateException("Manager was not initialized. Please call AdManager.init() method in your Application class")
                    }
                } else if (popupType == AdType.RATE_US) {
                    val promoManager = extra as PromoManager
                    val onFinished = { activity.finish() }
                    // The prompt waits until the activity is started and receives onFinished so it
                    // can close the activity itself, while the user property below is set before
                    // the prompt runs. AdType values other than BANNER and RATE_US do nothing.
                    activity.lifecycleScope.launchWhenStarted(RateUsPromptTask(promoManager, onFinished, activity, null, 17))
                    AdsAnalyticsHelper.setUserProperty(
                        "exit_dialog_displayed",
                        "type",
                        popupType.name
                    )
                }
            }
        }
    }
}
