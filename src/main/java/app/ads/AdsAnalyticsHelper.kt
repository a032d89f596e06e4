package app.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import ads.AdManagerHolder
import analytics.ProductGroup
import app.preferences.AppPreferences
import app.ui.ExitHost
import callbacks.AdCallback
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.DataStoreProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object AdsAnalyticsHelper {
    var activityRef: WeakReference<LifecycleOwner>? = null
    var contextRef: WeakReference<Context>? = null

    var initialized: Boolean = false
    /**
     * With no replay or buffer, an emit while nothing is collecting is dropped.
     */
    val stateFlow = MutableSharedFlow<Unit>()

    /**
     * This is fire-and-forget on the analytics scope. If the manager is not initialized, the event
     * is dropped and only an error is logged.
     */
    @JvmStatic
    fun logEvent(bundle: Bundle?, key: String) {
        val manager = ProductGroup.instance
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
        val manager = ProductGroup.instance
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
    fun observeSettings(): ke.w_2 {
        // The cast throws ClassCastException if the provider returns a different store type.
        val dataStore = DataStoreProvider.get(AppPreferences.instance.context) as a1.j0_2
        return ke.w_2(dataStore.d, 1)
    }

    @JvmStatic
    fun markManagerReady(context: Context) {
        // Creates the shared instance if it does not exist yet.
        PromoManager.getInstance(context).isReady = true
    }

    @JvmStatic
    fun startPromoFlow(activity: ExitHost) {
        val manager = PromoManager.getInstance(activity)
        activity.lifecycleScope.c {
            manager.showPromo(activity)
        }
    }

    /**
     * Runs on the owner's lifecycle scope, so it is cancelled when the owner is destroyed. Without
     * an ad manager, the callback is never invoked.
     */
    fun startConsentCheck(owner: LifecycleOwner, callback: AdCallback) {
        val manager = AdManagerHolder.instance
        if (manager != null) {
            owner.lifecycleScope.c {
                manager.applyConsent(owner, callback)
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
    fun showInterstitialIfReady(activity: ExitHost, forceShow: Boolean) {
        activity.lifecycleScope.b {
            InterstitialAdContinuation(
                mode = 0,
                manager = null,
                forceShow = forceShow,
                activity = activity,
            ).run()
        }
    }
}
