package app.ads

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import ads.AdPaidEventCoroutine
import androidx.appcompat.app.AppCompatActivity
import com.zendavia.jedy_core_sdk.data.models.BackPressMode
import kotlinx.coroutines.launch

/**
 * Back on the home screen (installed while the back-press [mode] is not DISABLED): runs the exit
 * flow of the configured exit-dialog mode, the exit dialog when its ad has loaded (else the screen
 * finishes) or the rate-us prompt.
 */
class OfferBackPressCallback(
    private val activity: AppCompatActivity,
    private val mode: BackPressMode,
    private val manager: PromoManager,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Launched on the activity's lifecycle scope, so the exit flow is cancelled if the screen
        // is destroyed partway through.
        activity.lifecycleScope.launch {
            // Read at press time, so a mode changed in the preferences applies from the next back
            // press.
            val popupType = manager.preferences.getExitDialogMode()
            AdPaidEventCoroutine(popupType, activity, manager, 4).invoke(this)
        }
    }
}
