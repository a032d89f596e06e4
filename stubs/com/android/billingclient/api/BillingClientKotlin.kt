// Stand-in for Google Play Billing Library 4 KTX (not the real library): the suspend extensions, answered from StoreStandIn.
package com.android.billingclient.api

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

/** The purchases of this type (SkuType.SUBS or SkuType.INAPP) that the store holds. */
suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    response.let { code -> PurchasesResult(BillingResult(code), if (code == BillingClient.BillingResponseCode.OK) StoreStandIn.purchases(skuType) else emptyList()) }

/** The catalogue's products among the asked SKUs of the asked type; unknown SKUs are left out. */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    response.let { code ->
        SkuDetailsResult(BillingResult(code), if (code == BillingClient.BillingResponseCode.OK) StoreStandIn.skuDetails(params.skusList, params.skuType) else null)
    }

/** Marks the purchase with this token acknowledged; a token the store does not hold is an error. */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    BillingResult(
        if (response != BillingClient.BillingResponseCode.OK) response
        else if (StoreStandIn.acknowledge(params.purchaseToken)) BillingClient.BillingResponseCode.OK
        else BillingClient.BillingResponseCode.DEVELOPER_ERROR
    )
