/*
 * Turns the native ad loader's success callback into a DataResult for a suspended caller. It
 * launches AdPaidEventCoroutine for the ad on the manager's scope, then resumes with SuccessResult
 * wrapping the ad.
 */
package ads

import com.google.android.gms.ads.nativead.NativeAd
import com.zendavia.jedy_core_sdk.data.models.DataResult
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NativeAdLoadListener(
    private val manager: AdsViewModel,
    private val adUnitId: String,
    private val continuation: Continuation<DataResult>
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Launched on the main dispatcher before resuming, so it starts independently of whatever
        // the resumed caller does next.
        manager.scope.launch(Dispatchers.Main, block = AdPaidEventCoroutine(nativeAd, manager, adUnitId, 1))
        continuation.resume(SuccessResult(nativeAd))
    }
}
