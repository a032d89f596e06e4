/*
 * Returns a piece of the activity's view model setup chosen by regime: the factory for 0, the
 * store for 1, the creation extras otherwise.
 */
package app.torvitor

import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity

class ActivityViewModelSource(
    private val activity: OfferOneTimePageActivity,
    private val regime: Int
) :
    Function0<Any?> {
    override operator fun invoke(): Any? {
        if (regime == 0) return activity.defaultViewModelProviderFactory
        if (regime == 1) return activity.viewModelStore
        return activity.defaultViewModelCreationExtras
    }
}
