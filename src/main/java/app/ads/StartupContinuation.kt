/*
 * Runs a startup step picked by mode. Mode 0 shows an interstitial at once when consent is stored
 * as granted, and otherwise waits for the network with a ConsentCallback. Any other mode may
 * attach the offer back-press callback on the home activity.
 */
package app.ads

import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import com.zendavia.jedy_core_sdk.data.models.BackPressMode

class StartupContinuation(
    private val mode: Int,
    private val manager: PromoManager,
    private val activity: AppCompatActivity,
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                val consentGranted = manager.preferences.isConsentGranted()
                if (consentGranted) {
                    AdsAnalyticsHelper.showInterstitialIfReady(activity, forceShow = true)
                } else {
                    val callback = ConsentCallback(1, null)
                    // awaitNetwork runs in its own coroutine on the activity's scope, so run()
                    // returns without waiting for it.
                    activity.lifecycleScope.launchWhenCreated {
                        manager.awaitNetwork(activity, callback)
                    }
                }
            }

            else -> {
                val backPressMode = manager.preferences.getBackPressMode()
                val isHomeActivity =
                    activity::class.java.name == manager.findHomeActivityName(activity)
                // Back handling is added only on the home activity and only when the mode is not
                // DISABLED.
                if (isHomeActivity && backPressMode != BackPressMode.DISABLED) {
                    // Passing the activity as lifecycle owner ties the callback to it, so the
                    // dispatcher removes it when the activity is destroyed.
                    activity.onBackPressedDispatcher.addCallback(
                        activity,
                        OfferBackPressCallback(activity, backPressMode, manager),
                    )
                }
            }
        }
    }
}
