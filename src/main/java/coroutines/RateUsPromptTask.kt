/*
 * Decides at the end of the exit flow whether to ask the user for a rating, and otherwise lets the
 * exit go on. The task is invoked like a suspend function that takes a coroutine scope, and the
 * scope is not used. Which dialog appears depends on the rate-us mode stored in the manager's
 * preferences.
 */
package coroutines

import app.ads.PromoManager
import com.zendavia.jedy_core_sdk.data.models.RateUsMode
import com.zendavia.jedy_core_sdk.ui.RateUsBottomSheetDialogFragment
import com.zendavia.jedy_core_sdk.ui.RateUsDialogFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.appcompat.app.AppCompatActivity as ExitHost

/**
 * The rate-us prompt of the exit flow (kind 17, the only role callers use; the continuation slot
 * of the suspend-lambda shape is unused). When PromoManager allows a prompt, shows the dialog that
 * the config's rate-us mode names, which runs callback once dismissed; otherwise runs callback at
 * once.
 */
internal class RateUsPromptTask(
    private val manager: PromoManager,
    private val callback: () -> Unit,
    private val activity: ExitHost,
    continuation: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When no prompt is allowed, callback runs immediately, so the caller's next step does not
        // wait on a dialog.
        if (!manager.canShowRateUs()) {
            callback()
            return
        }
        val fm = activity.supportFragmentManager
        // IN_APP_REVIEW is the star-rating sheet; any other mode the yes/no (filter) dialog. A
        // dialog already shown under its tag is not shown twice.
        if (manager.preferences.getDisplayRateUsMode() == RateUsMode.IN_APP_REVIEW) {
            // When a sheet with this tag already exists, nothing new is shown and this call's
            // callback is not attached or run; only the callback set on that earlier sheet runs
            // when it is dismissed.
            if (fm.findFragmentByTag(RateUsBottomSheetDialogFragment.TAG) == null) {
                val sheet = RateUsBottomSheetDialogFragment()
                // Attached before show, so the callback is in place before the sheet can be
                // dismissed.
                sheet.onDismissCallback = callback
                sheet.show(fm, RateUsBottomSheetDialogFragment.TAG)
            }
        } else {
            if (fm.findFragmentByTag(RateUsDialogFragment.TAG) == null) {
                val dialog = RateUsDialogFragment()
                dialog.onDismissCallback = callback
                dialog.show(fm, RateUsDialogFragment.TAG)
            }
        }
    }
}
