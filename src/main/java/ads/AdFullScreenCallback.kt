package ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.zendavia.jedy_core_sdk.data.models.AdEventType
import app.ads.PromoManager
import kotlinx.coroutines.launch
import manager.AdEvents

/**
 * Callback for Google AdMob full-screen ads
 */
internal class AdFullScreenCallback(
    private val adManager: AdsViewModel,
    private val placementId: String,
    private val lifecycleOwner: androidx.lifecycle.u_2
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()

        val applicationContext = adManager.context.applicationContext
        PromoManager.getInstance(applicationContext).adClicked = true
        AdEvents.onAdClick(placementId)
    }

    override fun onAdDismissedFullScreenContent() {
        adManager.coroutineScope.launch(block = AdClosedTask(adManager, null, 1))

        // Kind 0 only reloads the interstitial, so the next show has a fresh ad after this one is
        // dismissed.
        lifecycleOwner.c(AdLoadCoroutine(adManager, lifecycleOwner, 0))
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("AdMobProvider", adError.message)
        // A show failure runs the same closed-ad task as a dismissal but does not reload. It also
        // stops the banner job and resets the native state.
        adManager.coroutineScope.launch(block = AdClosedTask(adManager, null, 1))
        adManager.bannerJob?.cancel()
        adManager.nativeAdState.value = AdEventType.EMPTY
    }

    override fun onAdShowedFullScreenContent() {
        // While a full-screen ad is on screen, the banner job is cancelled and the native ad state
        // is set to EMPTY.
        adManager.bannerJob?.cancel()
        adManager.nativeAdState.value = AdEventType.EMPTY
    }
}
