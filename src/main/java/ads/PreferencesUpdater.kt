/*
 * Builds copies of Preferences in which variant picks one ad type's given-unit-id field and sets
 * it to label. It can also emit a loading marker into a flow collector.
 */
package ads

import com.zendavia.jedy_core_sdk.data.models.LoadingResult
import com.zendavia.jedy_core_sdk.data.models.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferencesUpdater (
    private val variant: Int,
    private val label: Int = 0
) {
    fun update(p: Preferences): Preferences {
        // Variants 7 to 11 select app-open, banner, interstitial, native and reward; every other
        // value, including 0, selects reward-interstitial; e.g. PreferencesUpdater(8, 3) sets
        // bannerAdGivenAdsUnitIds to 3.
        return when (variant) {
            7 -> p.copy(appOpenAdGivenAdsUnitIds = label)
            8 -> p.copy(bannerAdGivenAdsUnitIds = label)
            9 -> p.copy(interstitialAdGivenAdsUnitIds = label)
            10 -> p.copy(nativeAdGivenAdsUnitIds = label)
            11 -> p.copy(rewardAdGivenAdsUnitIds = label)
            else -> p.copy(rewardInterstitialAdGivenAdsUnitIds = label)
        }
    }

    suspend fun collectInto(collector: FlowCollector<LoadingResult>) {
        collector.emit(LoadingResult)
    }
}
