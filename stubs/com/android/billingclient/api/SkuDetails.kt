// Stand-in for Google Play Billing Library 4 (not the real library): SkuDetails.
package com.android.billingclient.api

/**
 * A product of the store. Periods are ISO 8601 ("P1W", "P1M", "P1Y"); subscriptionPeriod is empty
 * for one-time products, freeTrialPeriod is empty without a free trial.
 */
class SkuDetails(
    val sku: String,
    val type: String,
    val price: String,
    val subscriptionPeriod: String,
    val freeTrialPeriod: String
) {
    /**
     * The real SkuDetails prints "SkuDetails: " followed by its original JSON.
     */
    override fun toString(): String =
        "SkuDetails: {sku=$sku, type=$type, price=$price, subscriptionPeriod=$subscriptionPeriod, freeTrialPeriod=$freeTrialPeriod}"
}
