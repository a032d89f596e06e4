// Stand-in for the RevenueCat SDK (not the real SDK): Purchases, keeping its configuration and reaching no server.
package com.revenuecat.purchases

import android.util.Log

/** The RevenueCat client; configure makes the shared instance. */
class Purchases private constructor(private val configuration: PurchasesConfiguration) {

    /** The stand-in sends nothing to RevenueCat, so there are no device identifiers to collect. */
    fun collectDeviceIdentifiers() {
        Log.d("Purchases", "collectDeviceIdentifiers: no RevenueCat server in the stand-in")
    }

    companion object {
        @Volatile
        private var shared: Purchases? = null

        /** Sets up the shared instance with this configuration and returns it. */
        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { shared = it }

        /** The instance made by configure; throws if configure has not run. */
        @JvmStatic
        val sharedInstance: Purchases
            get() = shared ?: throw IllegalStateException(
                "Purchases is not configured: call Purchases.configure before using the shared instance."
            )
    }
}
