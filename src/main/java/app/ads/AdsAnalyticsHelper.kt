package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ads.AdFlowHandler
import ads.AdManagerHolder
import analytics.AnalyticsManager
import app.preferences.SharedInstances
import androidx.appcompat.app.AppCompatActivity
import callbacks.AdCallback
import com.zendavia.jedy_core_sdk.data.models.Preferences
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.zendaViaPreferences
import config.AdSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object AdsAnalyticsHelper {
    var activityRef: WeakReference<Activity>? = null
    var fragmentRef: WeakReference<Fragment>? = null

    var initialized: Boolean = false
    /**
     * With no replay or buffer, an emit while nothing is collecting is dropped.
     */
    val noInterstitialShown = MutableSharedFlow<Unit>()

    /**
     * This is fire-and-forget on the analytics scope. If the manager is not initialized, the event
     * is dropped and only an error is logged.
     */
    @JvmStatic
    fun logEvent(bundle: Bundle?, key: String) {
        val manager = AnalyticsManager.instance
        if (manager != null) {
            manager.scope.launch {
                manager.logEvent(key, bundle)
            }
        } else {
            Log.e(
                "AnalyticsManager",
                "Manager was not initialized. Please call AnalyticsManager.init() method in your Application class",
            )
        }
    }

    /**
     * Same as logEvent: the property is dropped if the manager is not initialized.
     */
    @JvmStatic
    fun setUserProperty(key: String, value: String, paramValue: String) {
        val manager = AnalyticsManager.instance
        if (manager != null) {
            manager.scope.launch {
                manager.setUserProperty(key, value, paramValue)
            }
        } else {
            Log.e(
                "AnalyticsManager",
                "Manager was not initialized. Please call AnalyticsManager.init() method in your Application class",
            )
        }
    }

    @JvmStatic
    fun observeSettings(): Flow<Preferences> {
        // The SDK's stored settings, as they change.
        val dataStore = SharedInstances.getInstance().context.zendaViaPreferences
        return dataStore.data
    }

    @JvmStatic
    fun markManagerReady(context: Context) {
        // Creates the shared instance if it does not exist yet.
        PromoManager.getInstance(context).isReady = true
    }

    @JvmStatic
    fun startPromoFlow(activity: AppCompatActivity) {
        val manager = PromoManager.getInstance(activity)
        activity.lifecycleScope.launchWhenStarted {
            manager.showPromo(activity)
        }
    }

    /**
     * Runs on the owner's lifecycle scope, so it is cancelled when the owner is destroyed. Without
     * an ad manager, the callback is never invoked. The consent step applies the current consent; the
     * callback runs only if it also starts the ad initialization.
     */
    fun startConsentCheck(owner: AppCompatActivity, callback: AdCallback = {}) {
        val manager = AdManagerHolder.instance
        if (manager != null) {
            owner.lifecycleScope.launchWhenStarted {
                AdManagerHolder.requestConsent(manager, owner, callback)
            }
        } else {
            Log.e(
                "AdManager",
                "Manager was not initialized. Please call AdManager.init() method in your Application class",
            )
        }
    }

    /**
     * Passing a null manager is fine because mode 0 fetches its own.
     */
    fun showInterstitialIfReady(activity: AppCompatActivity, forceShow: Boolean) {
        activity.lifecycleScope.launchWhenCreated {
            InterstitialAdContinuation(
                mode = 0,
                manager = null,
                forceShow = forceShow,
                activity = activity,
            ).run()
        }
    }

    /**
     * Shows [slot]'s ad while the user has no purchase: a shimmer placeholder, then the banner or
     * native ad in the slot's container. A later purchase empties and hides the container.
     */
    fun showAd(activity: AppCompatActivity, slot: AdSlot) {
        val manager = AdManagerHolder.instance
        if (manager != null) {
            val handler = AdFlowHandler(slot, manager, activity)
            activity.lifecycleScope.launchWhenCreated {
                // A new access level cancels the rendering still running for the previous one.
                AdManagerHolder.accessLevel.distinctUntilChanged().collectLatest { handler.emit(it) }
            }
        } else {
            Log.e(
                "AdManager",
                "Manager was not initialized. Please call AdManager.init() method in your Application class",
            )
        }
    }
}
