package com.app.quran.app

import android.app.Application
import android.os.StrictMode
import android.util.Log

import androidx.room.w0_2

import adprovider.AdProvider
import adprovider.AdProviderHolder

import mediation.MediationManager

import com.zendavia.jedy_core_sdk.data.models.FirebaseParamName
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration

import analytics.AnalyticsManager

import compat.ThemeDelegate
import compat.ThemeDelegateImpl

import java.lang.ref.WeakReference

import core.SdkManager

import policy.DefaultPolicy

import collection.SmallSetIterator

import startup.AppStartup

import ads.ActivityCallbacks
import ads.AdsManager

import config.CoreConfig
import config.LocalStorage

import timezone.AssetZoneRules
import timezone.TimeZoneSetup

import zone.ZoneRulesSetup

/**
 * Runs once per process start; the steps below set up shared singletons that activities use later.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()

        // Live delegates are re-applied only when the default mode actually changes; an unchanged
        // mode skips the walk.
        if (ThemeDelegate.defaultMode != 1) {
            // Set the mode
            ThemeDelegate.defaultMode = 1

            // The lock keeps the delegate set from changing during the walk; references whose
            // delegate has been collected return null and are skipped.
            synchronized(ThemeDelegate.delegatesLock) {
                val iterator = SmallSetIterator(ThemeDelegate.delegates)
                while (iterator.hasNext()) {
                    val get = (iterator.next() as WeakReference<*>).get()
                    if (get != null) {
                        (get as ThemeDelegateImpl).applyMode(true, true)
                    }
                }
            }
        }

        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        AppStartup.initialize(this)

        with(AdsManager) {
            // Installs the time-zone rules initializer only once
            if (!TimeZoneSetup.initialized.getAndSet(true)) {
                val initializer = AssetZoneRules(this@App)
                // Once the zone rules are initialized, replacing the initializer is refused.
                if (ZoneRulesSetup.initialized.get()) {
                    throw IllegalStateException("Already initialized")
                }
                val reference = ZoneRulesSetup.initializer
                // compareAndSet succeeds only while the slot is empty. If another thread has
                // already set an initializer, this throws instead of overwriting it.
                while (!reference.compareAndSet(null, initializer)) {
                    if (reference.get() != null) {
                        throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
                    }
                }
            }
        }

        LocalStorage.instance = LocalStorage(this)

        // Checking and creating under one lock means at most one SdkManager is ever built.
        synchronized(SdkManager) {
            if (SdkManager.instance == null) {
                SdkManager.instance = SdkManager(this, CoreConfig.getInstance())
            }
        }

        synchronized(AnalyticsManager) {
            if (AnalyticsManager.instance == null) {
                val agents = CoreConfig.getInstance().analyticsAgents()
                // With no agents configured, AnalyticsManager.instance stays null, and later
                // callers must cope with that.
                if (agents.isEmpty()) {
                    Log.e("AnalyticsManager", "Manager was not initialized - agents were not specified")
                } else {
                    AnalyticsManager.instance = AnalyticsManager(this, agents)
                }
            }
        }

        // valueOf throws IllegalArgumentException if the uppercased remote value names no
        // AdProvider constant, and that aborts onCreate. Uppercasing lets "applovin" match
        // APPLOVIN.
        val adProvider = AdProvider.valueOf(
            CoreConfig.getInstance().remoteConfig
                .getValue(FirebaseParamName.AD_PROVIDER)
                .uppercase()
        )
        // Only APPLOVIN sets up mediation, lifecycle callbacks and purchases. Any other provider
        // leaves AdProviderHolder.manager unset here.
        when(adProvider) {
            AdProvider.APPLOVIN -> {
                AdProviderHolder.manager = MediationManager(this, CoreConfig.getInstance())
                registerActivityLifecycleCallbacks(
                    ActivityCallbacks(
                        DefaultPolicy,
                        w0_2(13),
                        w0_2(14))
                )

                Purchases.configure(PurchasesConfiguration.Builder(
                    this,
                    "YOUR_REVENUECAT_API_KEY"
                ).build())
                // Any Throwable from collecting identifiers is swallowed, so startup goes on
                // without them.
                try {
                    Purchases.sharedInstance.collectDeviceIdentifiers()
                } catch (e: Throwable) {
                    // Collecting device identifiers is optional
                }
            }
        }
    }
}
