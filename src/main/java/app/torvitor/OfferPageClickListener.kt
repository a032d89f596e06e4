/*
 * Turns a click on the offer page into an action chosen by regime. It reads the view model's
 * current product state at click time and, when a sku is available, records an analytics user
 * property named for the button, with the sku as product_id.
 */
package app.torvitor

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.AdsAnalyticsHelper
import app.billing.BillingManager
import com.android.billingclient.api.SkuDetails
import com.zendavia.jedy_core_sdk.data.models.Loaded
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity

/**
 * Regime 0 starts a purchase, 1 completes onboarding and resets the stored promo state, any other
 * value only completes onboarding.
 */
class OfferPageClickListener(private val activity: OfferPageActivity, private val regime: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (regime == 0) {
            val productState = activity.viewModel.productState.value
            // Nothing happens unless the product has loaded: any other state gives no purchase
            // launch and no analytics.
            if (productState is Loaded<*>) {
                val details = productState.details as SkuDetails
                BillingManager.launchPurchase(activity, details)
                AdsAnalyticsHelper.setUserProperty(
                    "offer_free_trail_button_clicked",
                    "product_id", details.sku
                )
            }
        } else if (regime == 1) {
            activity.completeOnboarding()
            // The reset runs in a lifecycle-bound coroutine, so it waits until the activity is at
            // least started and runs after completeOnboarding has already been called.
            activity.lifecycleScope.launchWhenStarted {
                OfferPageInitializer(activity).resetStoredState()
            }
            // Unlike regime 0, the details are read without a Loaded check; null details skip only
            // the analytics, not onboarding.
            val details = activity.viewModel.productState.value.details as SkuDetails?
            if (details != null) {
                details.sku?.let {
                    AdsAnalyticsHelper.setUserProperty(
                        "offer_limited_version_button_clicked",
                        "product_id", it
                    )
                }
            }
        } else {
            activity.completeOnboarding()
            val details = activity.viewModel.productState.value.details as SkuDetails?
            if (details != null) {
                details.sku?.let {
                    AdsAnalyticsHelper.setUserProperty(
                        "offer_close_button_clicked",
                        "product_id", it
                    )
                }
            }
        }
    }
}
