/*
 * Supplies, on each call, one of the activity's view-model objects by mode: 0 gives the factory, 1
 * the store, any other the extras.
 */
package app.torvitor

import com.zendavia.jedy_core_sdk.ui.OfferPageActivity

internal class ActivityStoreGetter(
    private val activity: OfferPageActivity,
    private val mode: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
