package ads

import android.util.Log
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import kotlinx.coroutines.flow.FlowCollector

class AdLoadErrorHandler (
    private val variant: Int
) {
    suspend fun handle(collector: FlowCollector<ErrorResult>, error: Throwable) {
        // The collector gets the failure as a state value, so the ad flow reports the error
        // instead of ending on the exception.
        collector.emit(ErrorResult(error))
        // Variant 0 names the banner and 2 the interstitial; 1 and every other value name the
        // native ad.
        Log.e("AdMobProvider", when (variant) {
            0 -> "Failed to load banner ad: $error"
            1 -> "Failed to load native ad: $error"
            2 -> "Failed to load Interstitial: $error"
            else -> "Failed to load native ad: $error"
        })
    }
}
