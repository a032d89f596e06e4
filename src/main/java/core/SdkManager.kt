/*
 * Creates the SDK's shared singletons once, when the manager is constructed.
 */
package core

import ads.AdManagerHolder
import ads.AdsViewModel
import app.billing.BillingManager
import app.preferences.AppPreferences
import com.app.quran.app.App
import config.CoreConfig

/**
 * The SDK's entry point, built once in App.onCreate: it creates the SDK's preferences, the billing
 * manager and the ad manager that the screens use.
 */
class SdkManager(app: App, val config: CoreConfig) {
    companion object {
        @Volatile
        var instance: SdkManager? = null
    }

    init {
        // The preferences are built first because both billing and ads take them, and INSTANCE is
        // set before either of those is constructed.
        val preferences = AppPreferences(app).also { AppPreferences.INSTANCE = it }
        BillingManager.instance = BillingManager(app, preferences)
        AdManagerHolder.instance = AdsViewModel(app, preferences)
    }
}
