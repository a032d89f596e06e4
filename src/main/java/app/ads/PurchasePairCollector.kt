package app.ads

import com.zendavia.jedy_core_sdk.data.models.DataResult
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class PurchasePairCollector(
    private val onPurchase: suspend (Boolean) -> Unit,
    private val manager: PromoManager,
    private val activity: AppCompatActivity,
    private val finish: Boolean,
    private val scope: CoroutineScope
) : FlowCollector<Pair<DataResult, DataResult>> {

    /**
     * emit sends each pair through the same decision in collectState.
     */
    override suspend fun emit(value: Pair<DataResult, DataResult>) = collectState(value)

    /**
     * Each pair is handled once, then the scope is cancelled. A pair holding anything other than
     * SuccessResult or ErrorResult matches no branch, so collection goes on.
     */
    suspend fun collectState(state: Pair<DataResult, DataResult>) {
        when {
            // With both results successful, the one-time offer takes priority and the offer page
            // is only tried when it is declined.
            state.first is SuccessResult && state.second is SuccessResult -> {
                // Example: both results succeed and the one-time offer cannot show, but the offer
                // page can, so the offer page opens and onPurchase gets true.
                if (manager.canShowOneTimeOffer()) {
                    manager.startOneTimeOffer(activity, finish)
                    // true reports that a page was opened; every branch that opens nothing passes
                    // false.
                    onPurchase.invoke(true)
                } else if (manager.canShowOffer(activity)) {
                    manager.startOfferPage(activity, finish)
                    onPurchase.invoke(true)
                } else {
                    onPurchase.invoke(false)
                }
                // Cancelling after the callback lets it finish first, then stops collection.
                scope.cancel()
            }

            // The second result failed, so only the offer page is considered.
            state.first is SuccessResult && state.second is ErrorResult -> {
                // Even with a failed second result, the offer page still depends on canShowOffer
                // for this activity.
                if (manager.canShowOffer(activity)) {
                    manager.startOfferPage(activity, finish)
                    onPurchase.invoke(true)
                } else {
                    onPurchase.invoke(false)
                }

                // Each handled branch ends by cancelling, so at most one page is opened per
                // collection.
                scope.cancel()
            }

            // The first result failed, so only the one-time offer is considered.
            state.first is ErrorResult && state.second is SuccessResult -> {
                if (manager.canShowOneTimeOffer()) {
                    manager.startOneTimeOffer(activity, finish)
                    onPurchase.invoke(true)
                } else {
                    onPurchase.invoke(false)
                }
                scope.cancel()
            }

            // With both results failed no page can open, so false is reported at once.
            state.first is ErrorResult && state.second is ErrorResult -> {
                onPurchase.invoke(false)
                scope.cancel()
            }
        }
    }
}
