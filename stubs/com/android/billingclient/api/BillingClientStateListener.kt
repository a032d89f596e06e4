// Stand-in for Google Play Billing Library 4 (not the real library): BillingClientStateListener.
package com.android.billingclient.api

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}
