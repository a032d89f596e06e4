/*
 * Bridges the interstitial load callback into a suspended caller. A loaded ad resumes it with the
 * ad, and a failure throws an Exception that carries the load error's message.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Typed Any? to match InterstitialLoader.load, so callers cast the result back to InterstitialAd.
 */
internal class InterstitialLoadCallback(private val continuation: Continuation<Any?>) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        continuation.resume(interstitialAd)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        continuation.resumeWithException(Exception(adError.message))
    }
}
