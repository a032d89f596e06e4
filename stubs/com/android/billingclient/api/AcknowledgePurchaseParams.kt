// Stand-in for Google Play Billing Library 4 (not the real library): AcknowledgePurchaseParams.
package com.android.billingclient.api

/** The purchase to acknowledge, by its token. */
class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {

    class Builder internal constructor() {
        private var purchaseToken: String? = null

        fun setPurchaseToken(purchaseToken: String): Builder = apply { this.purchaseToken = purchaseToken }

        fun build(): AcknowledgePurchaseParams =
            AcknowledgePurchaseParams(requireNotNull(purchaseToken) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
