/*
 * Relays AdMob full-screen ad events for one placement to the shared AdsViewModel. A click sets
 * the PromoManager adClicked flag and reports the placement. Dismissal runs AdClosedTask and then
 * queues the next interstitial load. A failed show runs the same close task and clears banner and
 * native state, as showing does.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.ads.PromoManager
import androidx.lifecycle.LifecycleCoroutineScope
import base.AdEvents
import com.zendavia.jedy_core_sdk.data.models.IdleResult
import kotlinx.coroutines.launch

/**
 * Callback for Google AdMob full-screen ads
 */
internal class AdFullScreenCallback(
    private val adManager: AdsViewModel,
    private val placementId: String,
    private val ownerScope: LifecycleCoroutineScope
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()

        val applicationContext = adManager.applicationContext
        PromoManager.getInstance(applicationContext).adClicked = true
        AdEvents.onAdClicked(placementId)
    }

    override fun onAdDismissedFullScreenContent() {
        adManager.scope.launch(block = AdClosedTask(adManager, null, 1))

        // Kind 0 makes AdLoadCoroutine call loadInterstitial, and launchWhenStarted holds that
        // call until the owner is at least started.
        ownerScope.launchWhenStarted(AdLoadCoroutine(adManager, ownerScope, 0))
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("AdMobProvider", adError.message)
        // Unlike dismissal, no new interstitial load is queued after a failed show.
        adManager.scope.launch(block = AdClosedTask(adManager, null, 1))
        adManager.bannerJob?.cancel()
        adManager.nativeAdState.value = IdleResult
    }

    override fun onAdShowedFullScreenContent() {
        // While a full-screen ad is on screen, the banner job is cancelled and the native ad state
        // is reset to idle.
        adManager.bannerJob?.cancel()
        adManager.nativeAdState.value = IdleResult
    }
}
