package ads

import ads.AdsViewModel as AdManager
import app.ads.AdsAnalyticsHelper
import base.AdEvents
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Turns banner load callbacks into the result of the suspended load: success resumes with Unit,
 * failure throws a Throwable carrying the load error's message.
 */
internal class BannerAdListener(
    private val manager: AdManager,
    private val continuation: Continuation<Unit>,
    private val adView: AdView
) : AdListener() {

    override fun onAdOpened() {
        super.onAdOpened()
        AdsAnalyticsHelper.markManagerReady(manager.applicationContext)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        AdEvents.onAdClicked(adView.adUnitId)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        continuation.resume(Unit)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        continuation.resumeWithException(Throwable(adError.message))
    }
}
