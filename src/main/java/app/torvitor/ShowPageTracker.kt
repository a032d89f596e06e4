/*
 * Records an analytics user property each time a product state reaches Loaded, with the sku as
 * product_id. The event is offer_onetime_show_page for regime 0 and offer_show_page otherwise.
 */
package app.torvitor

import app.ads.AdsAnalyticsHelper
import com.android.billingclient.api.SkuDetails
import com.zendavia.jedy_core_sdk.data.models.Loaded
import com.zendavia.jedy_core_sdk.data.models.ProductState
import kotlinx.coroutines.flow.FlowCollector

class ShowPageTracker(private val regime: Int) : FlowCollector<ProductState> {

    override suspend fun emit(value: ProductState) {
        if (regime == 0) {
            // States other than Loaded are skipped, and the cast assumes that a Loaded state's
            // details are SkuDetails.
            if (value is Loaded<*>) {
                AdsAnalyticsHelper.setUserProperty(
                    "offer_onetime_show_page",
                    "product_id", (value.details as SkuDetails).sku
                )
            }
        } else {
            if (value is Loaded<*>) {
                AdsAnalyticsHelper.setUserProperty(
                    "offer_show_page",
                    "product_id", (value.details as SkuDetails).sku
                )
            }
        }
    }

    /**
     * Two shared collectors, one for each event name.
     */
    companion object {
        val ONE_TIME_SHOW_TRACKER: ShowPageTracker = ShowPageTracker(0)
        val SHOW_TRACKER: ShowPageTracker = ShowPageTracker(1)
    }
}
