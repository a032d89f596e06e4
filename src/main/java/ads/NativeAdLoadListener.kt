package ads

import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NativeAdLoadListener(
    private val manager: AdManager,
    private val adUnitId: String,
    private val continuation: Continuation<Any?>
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The paid-event listener is attached in the manager's scope on Main; the loaded ad is
        // returned without waiting for that.
        manager.scope.launch(Dispatchers.Main) {
            nativeAd.setOnPaidEventListener {
                AdPaidEventCoroutine(it, manager, adUnitId)
            }
        }
        continuation.resume(nativeAd)
    }
}
