// Stand-in for Google Play Billing Library 4 (not the real library): PurchasesUpdatedListener.
package com.android.billingclient.api

/** Receives the outcome of a purchase flow and purchases made outside the app. */
fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}
