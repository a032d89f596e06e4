/*
 * Suspend block that chooses an ad load by kind: 0 loads an interstitial, 1 builds and collects a
 * native-ad flow, and any other value loads an interstitial and then preloads.
 */
package ads

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class AdLoadCoroutine(
    private val adManager: AdsViewModel,
    private val ownerScope: LifecycleCoroutineScope,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> adManager.loadInterstitial(ownerScope)
            1 -> {
                val source = flow(NativeLoadAction(adManager))
                val transformed = AdFlowOperator(source, 2)
                val started = transformed.onStart(FlowStartAction(2, null, 2)).onEach(FlowEachAction(2, null, 1))
                // Because catch comes after onStart and onEach, it also covers exceptions thrown
                // by those actions, and collect suspends until the flow ends.
                started.catch(FlowErrorAction(3, null, 2)).collect(AdEventCollector(adManager, 1))
            }
            else -> {
                adManager.loadInterstitial(ownerScope)
                adManager.preloadAds(ownerScope)
            }
        }
    }
}
