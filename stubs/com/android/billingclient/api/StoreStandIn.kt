// Stand-in for the Google Play store behind Play Billing (not the real store): product catalogue and purchases.
package com.android.billingclient.api

/**
 * The store the billing stand-in answers from: a fixed product catalogue and the purchases made.
 * It starts with no purchases. Only a test's own call to [purchase] adds one; app code never calls
 * this object.
 */
object StoreStandIn {

    /** The products on sale. Prices are display strings; periods are ISO 8601. */
    private val catalogue = listOf(
        SkuDetails("premium_weekly", BillingClient.SkuType.SUBS, "$1.99", "P1W", "P3D"),
        SkuDetails("premium_monthly", BillingClient.SkuType.SUBS, "$4.99", "P1M", ""),
        SkuDetails("premium_yearly", BillingClient.SkuType.SUBS, "$29.99", "P1Y", "P3D"),
        SkuDetails("premium_onetime", BillingClient.SkuType.INAPP, "$9.99", "", ""),
        SkuDetails("premium_onetime_full", BillingClient.SkuType.INAPP, "$19.99", "", "")
    )

    private val purchases = mutableListOf<Purchase>()

    /** The products whose purchase screen was opened, in order. */
    @JvmStatic
    val flows = mutableListOf<String>()

    /** Test entry point: false makes the store unreachable (SERVICE_UNAVAILABLE), as when offline. */
    @Volatile
    @JvmStatic
    var available = true
    private val clients = mutableListOf<BillingClient>()
    private var nextToken = 1

    /**
     * Test entry point: adds a PURCHASED purchase of this catalogue SKU (subscriptions renew) and
     * hands it, with OK, to the listener of every connected client. Returns the purchase.
     */
    @JvmStatic
    fun purchase(sku: String, acknowledged: Boolean): Purchase {
        val connected: List<BillingClient>
        val purchase: Purchase
        synchronized(this) {
            val details = requireNotNull(catalogue.firstOrNull { it.sku == sku }) { "No product $sku in the catalogue" }
            purchase = Purchase(
                skus = listOf(sku),
                purchaseToken = "stand-in-token-${nextToken++}",
                purchaseState = Purchase.PurchaseState.PURCHASED,
                isAcknowledged = acknowledged,
                isAutoRenewing = details.type == BillingClient.SkuType.SUBS
            )
            purchases += purchase
            connected = clients.toList()
        }
        connected.forEach { it.deliver(listOf(purchase)) }
        return purchase
    }

    /** Test entry point: removes every purchase (connected clients stay connected). */
    @JvmStatic
    @Synchronized
    fun reset() {
        purchases.clear()
        nextToken = 1
        available = true
        flows.clear()
    }

    @Synchronized
    internal fun connect(client: BillingClient) {
        if (client !in clients) clients += client
    }

    @Synchronized
    internal fun disconnect(client: BillingClient) {
        clients -= client
    }

    @Synchronized
    internal fun purchases(skuType: String): List<Purchase> =
        purchases.filter { purchase -> purchase.skus.any { typeOf(it) == skuType } }

    @Synchronized
    internal fun skuDetails(skus: List<String>, skuType: String): List<SkuDetails> =
        catalogue.filter { it.sku in skus && it.type == skuType }

    /** Marks the purchase acknowledged; false if the store holds no purchase with this token. */
    @Synchronized
    internal fun acknowledge(purchaseToken: String): Boolean {
        val index = purchases.indexOfFirst { it.purchaseToken == purchaseToken }
        if (index < 0) return false
        val purchase = purchases[index]
        purchases[index] = Purchase(purchase.skus, purchase.purchaseToken, purchase.purchaseState, true, purchase.isAutoRenewing)
        return true
    }

    private fun typeOf(sku: String): String? = catalogue.firstOrNull { it.sku == sku }?.type
}
