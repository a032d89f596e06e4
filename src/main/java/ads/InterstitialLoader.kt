/*
 * Loads one interstitial ad as a suspend call. It waits until the load reports back through
 * InterstitialLoadCallback, then returns the ad or throws its Exception.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlin.coroutines.suspendCoroutine

internal class InterstitialLoader(
    private val appContext: Context,
    private val adUnitId: String
) {

    /**
     * Builds a fresh default AdRequest on every call, so each load is an independent request.
     */
    suspend fun load(): Any? = suspendCoroutine { continuation ->
        InterstitialAd.load(
            appContext,
            adUnitId,
            AdRequest.Builder().build(),
            InterstitialLoadCallback(continuation)
        )
    }

}
