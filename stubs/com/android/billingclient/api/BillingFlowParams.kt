// Stand-in for Google Play Billing Library 4 (not the real library): BillingFlowParams.
package com.android.billingclient.api

/** The product a purchase flow is for. */
class BillingFlowParams private constructor(internal val skuDetails: SkuDetails) {

    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails): Builder = apply { this.skuDetails = skuDetails }

        fun build(): BillingFlowParams =
            BillingFlowParams(requireNotNull(skuDetails) { "SkuDetails must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
