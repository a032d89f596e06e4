/*
 * Drives the one-time offer page. One coroutine started at creation queries the discounted product
 * and then the full-price product, both as INAPP, one after the other. A failure in either query
 * is logged and leaves its flow empty without stopping the other query. headerText records the
 * outcome of the first query, and isLoading ends only after both. The derived flows are shared
 * Eagerly in viewModelScope, so each has a value before the page collects it. purchaseState maps
 * only SuccessResult to a PurchaseStateUpdate, and purchaseButtonText follows offerDetails, so the
 * price appears on the button as soon as the discounted product loads.
 */
package torvitor

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.preferences.SharedInstances
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.zendavia.jedy_core_sdk.data.models.Loaded
import com.zendavia.jedy_core_sdk.data.models.NoPurchaseUpdate
import com.zendavia.jedy_core_sdk.data.models.ProductNotLoaded
import com.zendavia.jedy_core_sdk.data.models.ProductState
import com.zendavia.jedy_core_sdk.data.models.PurchaseStateUpdate
import com.zendavia.jedy_core_sdk.data.models.PurchaseUpdate
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * State of the one-time offer page: the discounted one-time product (ONETIME_DEFAULT_SKU), the
 * same product at full price (FULL_PRICE_SKU), both queried as one-time ("inapp") products, and
 * billing's one-time purchase state. The page collects the flows below, in their order, with
 * OneTimeOfferCollector regimes 0 to 7.
 */
class OneTimeOfferViewModel(application: Application) : AndroidViewModel(application) {

    /** Set when the user leaves the page (completeOnboarding). */
    val flow = MutableStateFlow(false)

    /**
     * Stays ProductNotLoaded if the discounted query fails, which keeps isPurchaseEnabled false.
     */
    private val offer = MutableStateFlow<ProductState>(ProductNotLoaded)
    /**
     * null until the full-price query succeeds.
     */
    private val fullPrice = MutableStateFlow<SkuDetails?>(null)
    private val loading = MutableStateFlow(true)
    /**
     * Starts at the loading text; the first query replaces it with the subtitle on success or the
     * unavailable text on failure.
     */
    private val header = MutableStateFlow(R.string.jedy_apps_sdk_offer_one_time_page_loading_text)

    /** 0: billing's one-time purchase state, a PurchaseStateUpdate holding a PurchaseState. */
    val purchaseState: StateFlow<PurchaseUpdate> = BillingManager.oneTimePurchaseState
        .map { if (it is SuccessResult) PurchaseStateUpdate(it.data!!) else NoPurchaseUpdate }
        .stateIn(viewModelScope, SharingStarted.Eagerly, NoPurchaseUpdate)

    /** 1: the offered product at its discounted price, null until loaded. */
    val offerDetails: StateFlow<SkuDetails?> = offer
        .map { it.details as SkuDetails? }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** 2: the product at its full price, null until loaded. */
    val fullPriceDetails: StateFlow<SkuDetails?> = fullPrice.asStateFlow()

    /** 3: the header subtitle, a string resource: loading, the offer, or offer unavailable. */
    val headerText: StateFlow<Int> = header.asStateFlow()

    /** 4: true until both product queries have ended. */
    val isLoading: StateFlow<Boolean> = loading.asStateFlow()

    /** 5: a purchase can start only for an offered product billing has reported. */
    val isPurchaseEnabled: StateFlow<Boolean> = offer
        .map { it is Loaded<*> }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** 6: the purchase button's label, with the discounted price once known. */
    val purchaseButtonText: StateFlow<String> = offerDetails
        .map { purchaseLabel(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, purchaseLabel(null))

    /** 7: the offered product: Loaded with its SkuDetails once billing has reported it. */
    val productState: StateFlow<ProductState> = offer.asStateFlow()

    init {
        viewModelScope.launch {
            val preferences = SharedInstances.getInstance()
            // Billing must be set up before this view model is created, because instance!! is read
            // before either query runs.
            val billing = BillingManager.instance!!
            try {
                // The header changes only after the query returns, so a thrown query goes straight
                // to the unavailable text.
                offer.value = Loaded(billing.fetchSkuDetails(preferences.getOneTimeDefaultSku(), BillingClient.SkuType.INAPP))
                header.value = R.string.jedy_apps_sdk_offer_one_time_page_header_subtitle_text
            } catch (e: CancellationException) {
                // Rethrown so that clearing the view model stops the coroutine instead of logging
                // it as a load failure.
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "One-time offer product was not loaded", e)
                header.value = R.string.jedy_apps_sdk_offer_one_time_page_unavailable_text
            }
            // Runs whether or not the offer loaded, so a failed discount query does not prevent
            // the full price from showing.
            try {
                fullPrice.value = billing.fetchSkuDetails(preferences.getFullPriceSku(), BillingClient.SkuType.INAPP)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Without it the old price keeps the layout's text.
                Log.e(TAG, "Full-price product was not loaded", e)
            }
            // Set only after both queries have ended, whether each succeeded or failed with a
            // caught exception.
            loading.value = false
        }
    }

    private fun purchaseLabel(details: SkuDetails?): String {
        val app = getApplication<Application>()
        val label = app.getString(R.string.jedy_apps_sdk_offer_one_time_page_purchase_btn_text)
        // Without details the button shows the bare label. With them, the label and details.price
        // are filled into the two-argument spaced format string: for example, the label plus the
        // store's formatted price.
        return if (details == null) label else app.getString(R.string.jedy_apps_sdk_ph_2_spaced, label, details.price)
    }

    private companion object {
        const val TAG = "OneTimeOfferViewModel"
    }
}
