/*
 * Collects purchase-state results and, on the first success or error, runs the manager's show flow
 * and cancels the given scope to stop collecting; loading or other results are ignored.
 */
package app.ads

import app.billing.PurchaseState
import androidx.appcompat.app.AppCompatActivity
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.DataResult
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class PurchaseStateCollector(
    private val manager: PromoManager,
    private val activity: AppCompatActivity,
    private val showNow: Boolean,
    private val scope: CoroutineScope,
) : FlowCollector<DataResult> {
    override suspend fun emit(value: DataResult) {
        // A loaded or failed state ends the collection
        if (value is SuccessResult) {
            // Only a PURCHASED payload counts as purchased; an error result is treated as not
            // purchased.
            manager.runShowFlow(activity, value.data == PurchaseState.PURCHASED, showNow)
            scope.cancel()
        } else if (value is ErrorResult) {
            manager.runShowFlow(activity, false, showNow)
            scope.cancel()
        }
    }
}
