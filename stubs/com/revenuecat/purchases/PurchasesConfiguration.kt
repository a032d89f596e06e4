// Stand-in for the RevenueCat SDK (not the real SDK): PurchasesConfiguration.
package com.revenuecat.purchases

import android.content.Context

/** What Purchases.configure sets up: the app context and the RevenueCat API key. */
class PurchasesConfiguration private constructor(internal val context: Context, internal val apiKey: String) {

    class Builder(private val context: Context, private val apiKey: String) {
        fun build(): PurchasesConfiguration = PurchasesConfiguration(context.applicationContext ?: context, apiKey)
    }
}
