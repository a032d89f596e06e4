/*
 * Connects a billing client and publishes four load states (product details, subscription
 * purchases, one-time purchases and auto-renewing purchases) as state flows of LoadingResult,
 * SuccessResult or ErrorResult. The connection starts on construction and restarts on disconnect,
 * and an OK setup starts every load. A process lifecycle observer reruns any load left in
 * ErrorResult when the app returns to the foreground. Each load cancels its previous job, queries
 * purchases of both types and splits them with the one-time id pattern. The companion exposes one
 * registered instance, whose combined flows fold the restore states into one PurchaseState.
 */
package app.billing

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.app.quran.app.App
import com.zendavia.jedy_core_sdk.data.models.DataResult
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.LoadingResult
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.preferences.AppPreferences

/**
 * Acts as its own connection, purchase-update and lifecycle listener, so close must run to detach
 * from the process lifecycle and end the connection.
 */
class BillingManager(app: App, private val store: AppPreferences) : BillingClientStateListener, PurchasesUpdatedListener, Closeable, LifecycleEventObserver {

    /**
     * SupervisorJob keeps one failed launch from cancelling the other loads; only close cancels
     * the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build()

    private var productsJob: Job? = null
    /**
     * Typed Any so it can hold any of the three result kinds; syncProducts writes the SkuDetails
     * of every owned sku here.
     */
    private val syncFlow = MutableStateFlow<Any>(LoadingResult)
    val syncState = syncFlow.asStateFlow()

    private var purchasesJob: Job? = null
    /**
     * Resolved states of purchases with no one-time sku, written by restorePurchases(false).
     */
    private val subsFlow = MutableStateFlow<Any>(LoadingResult)
    val subsState = subsFlow.asStateFlow()

    private var inAppJob: Job? = null
    private val inAppFlow = MutableStateFlow<Any>(LoadingResult)
    val inAppState = inAppFlow.asStateFlow()

    private var subscriptionsJob: Job? = null
    /**
     * Auto-renewing purchases, written by syncSubscriptions.
     */
    private val productFlow = MutableStateFlow<Any>(LoadingResult)
    val productState = productFlow.asStateFlow()

    init {
        // startConnection returns at once, and loading begins from onBillingSetupFinished.
        scope.launch { billingClient.startConnection(this@BillingManager) }
        // The result is dropped, and runCatching swallows the exception queryAllPurchases throws
        // on a non-OK response.
        scope.launch { runCatching { queryAllPurchases() } }
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private val skuDetailsCache = mutableMapOf<String, SkuDetails>()

    // Retries every load that ended in an error once the app comes back to the foreground
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_START triggers retries, so they happen once per return to the foreground.
        if (event != Lifecycle.Event.ON_START) return
        // While disconnected nothing is retried; a later OK setup reloads every state anyway.
        if (!billingClient.isReady) return

        if (syncFlow.value is ErrorResult) syncProducts()
        if (subsFlow.value is ErrorResult) restorePurchases(false)
        if (inAppFlow.value is ErrorResult) restorePurchases(true)
        if (productFlow.value is ErrorResult) syncSubscriptions()
    }

    override fun onBillingServiceDisconnected() {
        scope.launch { billingClient.startConnection(this@BillingManager) }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        scope.launch {
            // A non-OK setup leaves every state as it was, which may still be LoadingResult.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                syncProducts()
                restorePurchases(true)
                restorePurchases(false)
                syncSubscriptions()
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        // A null or empty list returns here. The first purchase only chooses which state to
        // refresh: sku "pro_onetime" refreshes inAppFlow and "pro_monthly" refreshes subsFlow.
        val billingPurchase = purchases?.firstOrNull() ?: return
        scope.launch {
            // This pass acknowledges unacknowledged PURCHASED items, and its results are
            // discarded.
            purchases.forEach { resolvePurchaseState(it) }
            restorePurchases(billingPurchase.skus.any { oneTimeSkuPattern.containsMatchIn(it) })
        }
    }

    override fun close() {
        productsJob?.cancel()
        purchasesJob?.cancel()
        // Cancelling the scope stops every running load and the two eagerly shared flows.
        scope.cancel()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        billingClient.endConnection()
    }

    private suspend fun resolvePurchaseState(purchase: Purchase): PurchaseState {
        return when (purchase.purchaseState) {
            // An unacknowledged purchase is acknowledged now and reads as PURCHASED only if that
            // call returns OK.
            Purchase.PurchaseState.PURCHASED -> if (purchase.isAcknowledged) PurchaseState.PURCHASED else acknowledge(purchase)
            Purchase.PurchaseState.PENDING -> PurchaseState.PENDING
            else -> PurchaseState.NOT_PURCHASED
        }
    }

    /**
     * The two queries run in sequence. If either is not OK the call throws, so callers get
     * ErrorResult and never a partial list.
     */
    private suspend fun queryAllPurchases(): List<Purchase> {
        val subsResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
        val inAppResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
        if (subsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK || inAppResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw IllegalStateException("Response is not OK")
        }
        return subsResult.purchasesList + inAppResult.purchasesList
    }

    suspend fun fetchSkuDetails(sku: String, type: String): SkuDetails {
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(type)
        val result = billingClient.querySkuDetails(params.build())
        val billingResult = result.billingResult
        val skuDetailsList = result.skuDetailsList
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw IllegalStateException("Response is not OK")
        }
        // requireNotNull throws on a null list, and first() throws on an empty one, such as an
        // unknown sku.
        val details = requireNotNull(skuDetailsList).first()
        skuDetailsCache[sku] = details
        return details
    }

    suspend fun acknowledge(purchase: Purchase): PurchaseState {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val result = billingClient.acknowledgePurchase(params)
        // Any non-OK response becomes NOT_PURCHASED, and a later resolvePurchaseState call tries
        // again while isAcknowledged stays false.
        return if (result.responseCode == BillingClient.BillingResponseCode.OK) PurchaseState.PURCHASED else PurchaseState.NOT_PURCHASED
    }

    private fun syncSubscriptions() {
        // Cancelling first keeps an older run from overwriting a newer result in productFlow.
        subscriptionsJob?.cancel()
        // Emits LoadingResult, then one SuccessResult of the filtered list, or ErrorResult if the
        // query threw; the upstream work runs on IO.
        val subscriptionsFlow = flow { emit(queryAllPurchases().filter { it.isAutoRenewing }) }
            .map<List<Purchase>, Any> { SuccessResult(it) }
            .onStart { emit(LoadingResult) }
            .catch { emit(ErrorResult(it)) }
            .flowOn(Dispatchers.IO)
        subscriptionsJob = scope.launch {
            subscriptionsFlow.collect { productFlow.value = it }
        }
    }

    private fun syncProducts() {
        productsJob?.cancel()
        val productsFlow = flow {
            // Takes every sku of every purchase, so a purchase with two skus costs two fetches.
            val skus = queryAllPurchases().flatMap { it.skus }
            emit(skus.map { sku ->
                // One-time products are told apart from subscriptions by their id
                val type = if (oneTimeSkuPattern.containsMatchIn(sku)) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS
                // Fetches run one at a time, and any throw turns the whole emission into
                // ErrorResult.
                fetchSkuDetails(sku, type)
            })
        }
            .map<List<SkuDetails>, Any> { SuccessResult(it) }
            .onStart { emit(LoadingResult) }
            .catch { emit(ErrorResult(it)) }
            .flowOn(Dispatchers.IO)
        productsJob = scope.launch {
            productsFlow.collect { syncFlow.value = it }
        }
    }

    private fun restorePurchases(inApp: Boolean) {
        // Each restore state has its own job, so refreshing one never cancels the other.
        if (inApp) inAppJob?.cancel() else purchasesJob?.cancel()
        val restoreFlow = flow {
            // A purchase belongs to the in-app side if any of its skus matches. For example, skus
            // ["a_one_time", "b"] are kept when inApp is true.
            val purchases = queryAllPurchases().filter { purchase ->
                purchase.skus.any { oneTimeSkuPattern.containsMatchIn(it) } == inApp
            }
            // Resolving can acknowledge purchases as a side effect.
            emit(purchases.map { resolvePurchaseState(it) })
        }
            .map<List<PurchaseState>, Any> { SuccessResult(it) }
            .onStart { emit(LoadingResult) }
            .catch { emit(ErrorResult(it)) }
            .flowOn(Dispatchers.IO)
        if (inApp) {
            inAppJob = scope.launch {
                restoreFlow.collect { inAppFlow.value = it }
            }
            return
        }
        purchasesJob = scope.launch {
            restoreFlow.collect { subsFlow.value = it }
        }
    }

    // One-time products are the in-app purchases.
    val oneTimeState get() = inAppState

    // All purchases, then the one-time ones, each folded into one status.
    val allPurchasesState: StateFlow<DataResult> = combine(subsFlow, inAppFlow) { subs, inApp -> fold(subs, inApp) }
        .stateIn(scope, SharingStarted.Eagerly, LoadingResult)
    /**
     * Starts eagerly on scope at construction and folds the in-app state alone.
     */
    val oneTimeStatusState: StateFlow<DataResult> = inAppFlow.map { fold(it) }
        .stateIn(scope, SharingStarted.Eagerly, LoadingResult)

    /**
     * ErrorResult wins, then any unfinished state gives LoadingResult, otherwise PURCHASED beats
     * PENDING beats NOT_PURCHASED. For example, Success[NOT_PURCHASED] with Success[PENDING] gives
     * Success(PENDING), Success with Loading gives Loading, and two empty lists give
     * NOT_PURCHASED.
     */
    private fun fold(vararg states: Any): DataResult {
        // The first error in argument order is returned, so subs comes before inApp.
        states.firstOrNull { it is ErrorResult }?.let { return it as ErrorResult }
        if (states.any { it !is SuccessResult }) return LoadingResult
        // The casts rely on the restore flows always wrapping a List in SuccessResult.
        val all = states.flatMap { (it as SuccessResult).data as List<*> }
        return SuccessResult(when {
            PurchaseState.PURCHASED in all -> PurchaseState.PURCHASED
            PurchaseState.PENDING in all -> PurchaseState.PENDING
            else -> PurchaseState.NOT_PURCHASED
        })
    }

    companion object {
        /**
         * The manager never assigns this itself. Volatile makes an assignment on one thread
         * visible to readers on others.
         */
        @Volatile
        var instance: BillingManager? = null

        /**
         * Java sees this as requireInstance, and it throws until instance is assigned.
         */
        @JvmStatic
        @JvmName("requireInstance")
        fun getInstance(): BillingManager =
            instance ?: throw IllegalStateException("InAppPurchaseManager was not initialized")

        // Tells one-time products from subscriptions by their id.
        val oneTimeRegex: Regex
            get() = oneTimeSkuPattern

        /**
         * Every read goes through getInstance, so it throws while no instance is set.
         */
        val purchaseState: StateFlow<DataResult>
            get() = getInstance().allPurchasesState

        val oneTimePurchaseState: StateFlow<DataResult>
            get() = getInstance().oneTimeStatusState

        /** Starts the store's purchase flow for [details]; the result arrives in onPurchasesUpdated. */
        @JvmStatic
        fun launchPurchase(activity: Activity, details: SkuDetails) {
            val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
            getInstance().billingClient.launchBillingFlow(activity, params)
        }
    }
}

/**
 * Matches anywhere in the id and is case-sensitive: "pro_onetime" and "one_time_pack" match,
 * "OneTime" does not.
 */
private val oneTimeSkuPattern = Regex("onetime|one_time")
