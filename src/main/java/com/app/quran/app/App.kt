/*
 * Sets up process-wide state when the application process starts. It first sets the theme mode,
 * the VM policy, Firebase, time-zone data and local storage. It then creates the SDK and analytics
 * singletons from CoreConfig. Last, and only when remote config names APPLOVIN as the ad provider,
 * it sets up mediation, activity tracking and purchases. Each singleton is created under a lock on
 * its holder and only while still null, so an instance that already exists is left in place.
 */
package com.app.quran.app

import android.app.Application
import android.os.StrictMode
import android.util.Log

import androidx.room.KindFunction

import adprovider.AdProvider
import adprovider.AdProviderHolder

import mediation.MediationManager

import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration

import analytics.AnalyticsManager

import androidx.appcompat.app.AppCompatDelegate
import com.jakewharton.threetenabp.AndroidThreeTen

import core.SdkManager

import policy.DefaultPolicy

import com.google.firebase.FirebaseApp

import app.ads.ActivityTracker
import app.ads.AdsAnalyticsHelper

import config.CoreConfig
import config.LocalStorage


class App : Application() {

    override fun onCreate() {
        super.onCreate()

        // Light mode for the whole app; live delegates are re-applied only when the default mode
        // actually changes.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        FirebaseApp.initializeApp(this)

        with(AdsAnalyticsHelper) {
            // Installs the time-zone rules initializer (rules from the app's assets) only once
            AndroidThreeTen.init(this@App)
        }

        // Unlike the guarded singletons below, LocalStorage.instance is replaced unconditionally.
        LocalStorage.instance = LocalStorage(this)

        // The lock plus null check keeps a single SdkManager even if another thread set one first.
        synchronized(SdkManager) {
            if (SdkManager.instance == null) {
                SdkManager.instance = SdkManager(this, CoreConfig.getInstance())
            }
        }

        synchronized(AnalyticsManager) {
            if (AnalyticsManager.instance == null) {
                val agents = CoreConfig.getInstance().analyticsAgents()
                // With an empty agent list only an error is logged and AnalyticsManager.instance
                // stays null, so callers must cope with a missing manager.
                if (agents.isEmpty()) {
                    Log.e("AnalyticsManager", "Manager was not initialized - agents were not specified")
                } else {
                    AnalyticsManager.instance = AnalyticsManager(this, agents)
                }
            }
        }

        // An uppercased value that names no AdProvider constant (an empty one too) gives no
        // provider. Uppercasing lets "applovin" match APPLOVIN.
        val adProvider = runCatching { AdProvider.valueOf(
            CoreConfig.getInstance().remoteConfig
                .getValue(PreferenceKey.AD_PROVIDER)
                .uppercase()
        ) }.getOrNull()
        // A null provider, from a missing or unmatched config value, skips the mediation manager,
        // the lifecycle tracker and purchases setup.
        when(adProvider) {
            AdProvider.APPLOVIN -> {
                AdProviderHolder.manager = MediationManager(this, CoreConfig.getInstance())
                // Registered on the Application, so the tracker receives lifecycle callbacks from
                // every activity started afterwards.
                registerActivityLifecycleCallbacks(
                    ActivityTracker(
                        DefaultPolicy,
                        KindFunction(13),
                        KindFunction(14))
                )

                Purchases.configure(PurchasesConfiguration.Builder(
                    this,
                    "YOUR_REVENUECAT_API_KEY"
                ).build())
                // Any Throwable from identifier collection is swallowed so startup continues.
                try {
                    Purchases.sharedInstance.collectDeviceIdentifiers()
                } catch (e: Throwable) {
                    // Collecting device identifiers is optional
                }
            }
            null -> {}
        }
    }
}
