/*
 * Drives the subscription offer page. On creation one coroutine reads the configured SKU, queries
 * billing for it once, and publishes the result in product. skuDetails and isPurchaseEnabled are
 * derived from product, while purchaseState mirrors billing's shared purchase flow; in both
 * mappings only Loaded or SuccessResult carries data, and every other state becomes
 * NoPurchaseUpdate or false. Each derived flow is shared Eagerly in viewModelScope, so it holds a
 * current value from creation until the view model is cleared, whether or not the page collects
 * it.
 */
package torvitor

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.preferences.SharedInstances
import app.torvitor.ShowPageTracker
import com.android.billingclient.api.BillingClient
import com.zendavia.jedy_core_sdk.data.models.Loaded
import com.zendavia.jedy_core_sdk.data.models.NoPurchaseUpdate
import com.zendavia.jedy_core_sdk.data.models.OfferFeature
import com.zendavia.jedy_core_sdk.data.models.ProductNotLoaded
import com.zendavia.jedy_core_sdk.data.models.ProductState
import com.zendavia.jedy_core_sdk.data.models.PurchaseStateUpdate
import com.zendavia.jedy_core_sdk.data.models.PurchaseUpdate
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import features.offerFeatures
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * State of the subscription offer page: the configured product (AppPreferences.getDefaultSku())
 * as billing reports it, billing's purchase state, and the page's loading and button flags.
 */
class OfferPageViewModel(application: Application) : AndroidViewModel(application) {

    /** Set when the user leaves the page (completeOnboarding). */
    val flow = MutableStateFlow(false)

    /**
     * ProductNotLoaded until the query succeeds, and it stays that way if the query fails, which
     * keeps purchasing disabled.
     */
    private val product = MutableStateFlow<ProductState>(ProductNotLoaded)
    /**
     * Starts true so the page shows its loading state before the query has ended.
     */
    private val loading = MutableStateFlow(true)

    /** The offered product: Loaded with its SkuDetails once billing has reported it. */
    val productState: StateFlow<ProductState> = product.asStateFlow()

    /** The same product for the page's texts: a PurchaseStateUpdate holding its SkuDetails. */
    val skuDetails: StateFlow<PurchaseUpdate> = product
        .map { if (it is Loaded<*>) PurchaseStateUpdate(it.details!!) else NoPurchaseUpdate }
        .stateIn(viewModelScope, SharingStarted.Eagerly, NoPurchaseUpdate)

    /** Billing's purchase state over all purchases: a PurchaseStateUpdate holding a PurchaseState. */
    val purchaseState: StateFlow<PurchaseUpdate> = BillingManager.purchaseState
        .map { if (it is SuccessResult) PurchaseStateUpdate(it.data!!) else NoPurchaseUpdate }
        .stateIn(viewModelScope, SharingStarted.Eagerly, NoPurchaseUpdate)

    /** True until the product query has ended. */
    val isLoading: StateFlow<Boolean> = loading.asStateFlow()

    /** A purchase can start only for a product billing has reported. */
    val isPurchaseEnabled: StateFlow<Boolean> = product
        .map { it is Loaded<*> }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The feature list is built once at creation with the application context, so its texts use
     * the language in effect at that moment.
     */
    val features: StateFlow<List<OfferFeature>> = MutableStateFlow(offerFeatures(application)).asStateFlow()

    init {
        // Each product state, starting with ProductNotLoaded, is passed to
        // ShowPageTracker.SHOW_TRACKER as it changes, for as long as the view model lives.
        viewModelScope.launch { productState.collect(ShowPageTracker.SHOW_TRACKER) }
        viewModelScope.launch {
            val sku = SharedInstances.getInstance().getDefaultSku()
            // One-time products are told apart from subscriptions by their id, as in BillingManager.
            val type = if (BillingManager.oneTimeRegex.containsMatchIn(sku)) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS
            try {
                // If billing was never set up, instance!! throws NullPointerException, which the
                // generic catch below handles like a store error.
                product.value = Loaded(BillingManager.instance!!.fetchSkuDetails(sku, type))
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing the view model stops the coroutine
                // rather than being logged as a failed load.
                throw e
            } catch (e: Exception) {
                // No product (unknown or empty SKU, store error): the page stays without a purchase.
                Log.e(TAG, "Offer product $sku was not loaded", e)
            }
            // Reached after success or a caught failure, so the loading state ends either way;
            // product tells which of the two happened.
            loading.value = false
        }
    }

    private companion object {
        const val TAG = "OfferPageViewModel"
    }
}
