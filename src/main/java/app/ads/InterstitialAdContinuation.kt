/*
 * Runs one of two interstitial flows chosen by mode. Mode 0 shows a preloaded interstitial when
 * the cooldown has passed and no offer screen is visible. Any other value handles a back
 * navigation through the PromoManager. Mode 0 ignores the constructor's manager and looks one up
 * itself, while every other mode requires it to be non-null.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAd
import ads.AdManagerHolder
import androidx.appcompat.app.AppCompatActivity
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.data.models.ShowResult
import kotlinx.coroutines.launch

class InterstitialAdContinuation(
    private val mode: Int,
    private val manager: PromoManager?,
    private val forceShow: Boolean,
    private val activity: AppCompatActivity,
) {
    suspend fun run() {
        when (mode) {
            0 -> runLaunchFlow()
            else -> runBackFlow()
        }
    }

    private suspend fun runLaunchFlow() {
        val manager = PromoManager.getInstance(activity)
        val ready = manager.isCooldownElapsed(forceShow)
        // forceShow goes into the cooldown check; the ad is also skipped whenever the offer screen
        // is showing.
        if (ready && !manager.isOfferScreenShowing(activity)) {
            val adManager = AdManagerHolder.instance
            if (adManager != null) {
                val state = adManager.interstitialState.value
                if (state is SuccessResult) {
                    // The next interstitial starts loading on the ad manager's own scope, not this
                    // activity's, before the current one is shown.
                    adManager.scope.launch {
                        adManager.loadInterstitial()
                    }
                    (state.data as InterstitialAd).show(activity)
                    // An ad is on screen, so the "none shown" signal below is not sent.
                    return
                }
            } else {
                Log.e(
                    "AdManager",
                    "Manager was not initialized. Please call AdManager.init() method in your Application class",
                )
            }
        }
        // No interstitial was shown
        AdsAnalyticsHelper.noInterstitialShown.emit(Unit)
    }

    private suspend fun runBackFlow() {
        // Non-zero modes must be given a manager; checkNotNull throws IllegalStateException
        // otherwise.
        val manager = checkNotNull(manager)
        if (manager.isPastPostponeLimit()) {
            // With forceShow, the home screen is opened instead of performing a back press.
            if (forceShow) {
                manager.openHome(activity, false)
            } else {
                activity.onBackPressed()
            }
            manager.showOnCurrentActivity()
            return
        }

        // Only the offer-interstitial code changes the outcome: openHome gets true, or a plain
        // back press also schedules a delayed refresh.
        val result = manager.preferences.getOneTimeStartSession()
        if (result == ShowResult.OFFER_INTERSTITIAL.code) {
            if (forceShow) {
                manager.openHome(activity, true)
            } else {
                activity.onBackPressed()
                manager.scheduleDelayedRefresh()
            }
        } else if (forceShow) {
            manager.openHome(activity, false)
        } else {
            activity.onBackPressed()
        }
    }
}
