// Stand-in for Google Play Billing Library 4 (not the real library): Purchase.
package com.android.billingclient.api

/** One purchase the store holds. */
class Purchase(
    val skus: List<String>,
    val purchaseToken: String,
    val purchaseState: Int,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean
) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
