/*
 * Joins the billing purchase state with the in-app state and passes each latest pair to a
 * PurchasePairCollector.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import app.billing.BillingManager
import com.zendavia.jedy_core_sdk.data.models.DataResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class PurchaseCollectionLambda(
    private val onPurchase: suspend (Boolean) -> Unit,
    private val manager: PromoManager,
    private val activity: AppCompatActivity,
    private val finish: Boolean

) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val billingState = BillingManager.purchaseState
        // Fails fast when BillingManager has no instance, before any flow is combined.
        val inAppState = BillingManager.instance?.inAppState
            ?: throw IllegalStateException("InAppPurchaseManager was not initialized")

        // Pairs the latest value of both flows
        val combined = combine(
            billingState, inAppState
        ) { first, second -> first to second as DataResult }
        // Suspends until the combined flow emits its first pair, then keeps it hot in the given
        // scope.
        val stateFlow = combined.stateIn(coroutineScope)
        // Collecting a StateFlow never completes normally, so run suspends until the scope is
        // cancelled.
        stateFlow.collect(PurchasePairCollector(onPurchase, manager, activity, finish, coroutineScope))
    }
}
