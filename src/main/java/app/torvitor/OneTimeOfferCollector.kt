package app.torvitor

import android.view.View
import app.billing.PurchaseState
import com.android.billingclient.api.SkuDetails
import com.zendavia.jedy_core_sdk.data.models.ProductState
import com.zendavia.jedy_core_sdk.data.models.PurchaseStateUpdate
import com.zendavia.jedy_core_sdk.data.models.PurchaseUpdate
import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows one flow of OneTimeOfferViewModel on the one-time offer page; regime n handles the flow
 * OneTimeOfferPageLoader regime n collects.
 */
class OneTimeOfferCollector(private val activity: OfferOneTimePageActivity, private val regime: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (regime) {
            0 -> {
                // Purchase state: a spinner while pending, leave the page once purchased.
                value as PurchaseUpdate
                if (value is PurchaseStateUpdate) {
                    val state = value.state
                    // While pending, the button is hidden but keeps its place and the spinner
                    // shows; in any other state the spinner is gone.
                    activity.button.visibility = if (state == PurchaseState.PENDING) View.INVISIBLE else View.VISIBLE
                    activity.progressBar.visibility = if (state == PurchaseState.PENDING) View.VISIBLE else View.GONE
                    // A purchase leaves at once; any other state keeps the page open for another
                    // try.
                    if (state == PurchaseState.PURCHASED) {
                        activity.completeOnboarding()
                    }
                }
            }
            // A null product leaves the price text as it was.
            1 -> (value as SkuDetails?)?.let { activity.priceView.text = it.price }
            // The old price; the loader has struck it through.
            2 -> (value as SkuDetails?)?.let { activity.subtitleView.text = it.price }
            // The value is a string resource id, not text.
            3 -> activity.titleView.setText(value as Int)
            4 -> {
                value as Boolean
                // While refreshing, the image button is disabled so it cannot be pressed during
                // the load.
                activity.swipeRefreshLayout.isRefreshing = value
                activity.imageButton.isEnabled = !value
            }
            5 -> activity.button.isEnabled = value as Boolean
            6 -> activity.button.text = value as String
            else -> ShowPageTracker.ONE_TIME_SHOW_TRACKER.emit(value as ProductState)
        }
    }
}
