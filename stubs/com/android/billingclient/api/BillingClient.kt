// Stand-in for Google Play Billing Library 4 (not the real library): BillingClient, backed by StoreStandIn.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The app's connection to the store. Answers come on the main thread, later, as from the real
 * client. There is no purchase screen: every purchase flow ends as cancelled by the user, so the
 * app stays unpaid unless a test calls StoreStandIn.purchase.
 */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var connected = false

    /** True once the connection is set up, until endConnection. */
    val isReady: Boolean
        get() = connected

    /** The store's answer now: not connected, unreachable (a test set StoreStandIn.available false), or OK. */
    internal val response: Int
        get() = when {
            !connected -> BillingResponseCode.SERVICE_DISCONNECTED
            !StoreStandIn.available -> BillingResponseCode.SERVICE_UNAVAILABLE
            else -> BillingResponseCode.OK
        }

    /**
     * Here setup always succeeds and onBillingServiceDisconnected is never called; the real client
     * binds to the Play Store service and can fail or lose it.
     */
    fun startConnection(listener: BillingClientStateListener) {
        mainHandler.post {
            connected = true
            StoreStandIn.connect(this)
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun endConnection() {
        connected = false
        StoreStandIn.disconnect(this)
    }

    /** Opens the purchase flow (its product goes on StoreStandIn.flows): it starts (OK) and the user then leaves it without buying. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (response != BillingResponseCode.OK) return BillingResult(response)
        StoreStandIn.flows += params.skuDetails.sku
        mainHandler.post {
            listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    /** Hands purchases made outside the app's purchase flow to the app's listener. */
    internal fun deliver(purchases: List<Purchase>) {
        mainHandler.post {
            listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), purchases)
        }
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        /**
         * Does nothing here; the real builder records it, and its build() throws if it was never
         * called.
         */
        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient =
            BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        /**
         * The context is ignored here; the real builder keeps it to reach the store.
         */
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()
    }
}
