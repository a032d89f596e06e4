// Stand-in for Google Play Billing Library 4 (not the real library): BillingResult.
package com.android.billingclient.api

/** The outcome of a billing call: one of BillingClient.BillingResponseCode. */
class BillingResult(val responseCode: Int)
