/*
 * Runs a deferred action chosen by kind, with its inputs in the untyped first and second. Kind 3
 * starts PromoManager.runShowFlow on the activity's lifecycleScope, so the flow is cancelled if
 * the activity is destroyed. Any other kind does nothing.
 */
package re

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.PromoManager
import kotlinx.coroutines.launch

/**
 * R8-merged callback; kind selects the role. Kind 3 runs once the ad SDK is initialized on the
 * splash screen: the launch route leaves the splash.
 */
class LaunchRouteCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> {
                val activity = second as AppCompatActivity
                activity.lifecycleScope.launch {
                    (first as PromoManager).runShowFlow(activity, false, true)
                }
            }
        }
    }
}
