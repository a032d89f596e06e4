package ads

import coroutines.LambdaFlow
import ke.r0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 only reloads the interstitial. Kind 1 feeds an ad-state flow into the view model. Any
 * other kind loads the interstitial and then preloads the other ads.
 */
internal class AdLoadCoroutine(
    private val adManager: AdsViewModel,
    private val lifecycleOwner: androidx.lifecycle.u_2,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> adManager.loadInterstitial(lifecycleOwner)
            1 -> {
                val source = LambdaFlow(androidx.lifecycle.l0_2(adManager, lifecycleOwner, null, 4))
                val transformed = TransformedFlow(source, 2)
                val started = r0_2.p(ke.m_2(FlowStartAction(2, null, 2), transformed), FlowEachAction(2, null, 1))
                ke.m_2(started, FlowErrorAction(3, null, 2)).b(AdStateCollector(adManager, 1))
            }
        else -> {
                    adManager.loadInterstitial(lifecycleOwner)
                    adManager.preloadAds(lifecycleOwner)
            }
        }
    }
}
