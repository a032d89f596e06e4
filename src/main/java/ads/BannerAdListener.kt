package ads

import app.ads.AdsAnalyticsHelper
import base.AdEvents
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlin.coroutines.Continuation

/**
 * Turns banner load callbacks into the result of the suspended load: success resumes with Unit,
 * failure throws a Throwable carrying the load error's message. Only the first result resumes the
 * load: a refreshed banner calls the listener again.
 */
internal class BannerAdListener(
    private val manager: AdsViewModel,
    private val continuation: Continuation<Unit>,
    private val adView: AdView
) : AdListener() {

    private var resumed = false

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
        resumeOnce(Result.success(Unit))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        resumeOnce(Result.failure(Throwable(adError.message)))
    }

    private fun resumeOnce(result: Result<Unit>) {
        if (resumed) return
        resumed = true
        continuation.resumeWith(result)
    }
}
