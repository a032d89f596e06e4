package app.torvitor

import android.view.View
import app.billing.BillingManager
import com.android.billingclient.api.SkuDetails
import com.zendavia.jedy_core_sdk.data.models.Loaded
import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity

/**
 * Regime 0 starts the purchase of the offered product, any other value (close) leaves the page.
 */
class OneTimeOfferClickListener(private val activity: OfferOneTimePageActivity, private val regime: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (regime == 0) {
            // A click before the product has loaded does nothing.
            val productState = activity.viewModel.productState.value
            // Loaded carries the product details, which this cast takes to be SkuDetails.
            if (productState is Loaded<*>) {
                BillingManager.launchPurchase(activity, productState.details as SkuDetails)
            }
        } else {
            // Closing does not wait for a purchase; it leaves the same way a purchased state does.
            activity.completeOnboarding()
        }
    }
}
