/*
 * Runs one of three tasks chosen by variant. Variant 0 collects a native-ad load flow into the ad
 * manager. Variant 1 sets the banner ad state to idle. Any other value writes the current time
 * into the stored preferences through copyWithFirst.
 */
package ads

import app.preferences.PreferencesUpdater.copyWithFirst
import com.zendavia.jedy_core_sdk.data.models.IdleResult
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.zendaViaPreferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import org.threeten.bp.LocalDateTime

class PreferencesSyncCoroutine (
    private val adManager: AdsViewModel,
    private val variant: Int
) {
    suspend fun invokeSuspend() {
        when (variant) {
            // Emits a loading state first, retries forever with a one-second pause and reports the failure otherwise
            0 -> AdFlowOperator(flow(NativeLoadAction(adManager)), 1)
                .onStart { PreferencesUpdater(1).collectInto(this) }
                .retry { DelayTrueSuspend(0).delayTrue(it) }
                .catch { AdLoadErrorHandler(1).handle(this, it) }
                .collect(AdEventCollector(adManager, 0))

            1 -> adManager.bannerAdState.emit(IdleResult)

            else -> {
                val appPreferences = adManager.appPreferences
                // Read once, so the update uses a single instant.
                val now = LocalDateTime.now()
                // The transform built from now is applied to the persisted preferences.
                appPreferences.context.zendaViaPreferences.updateData(copyWithFirst(now))
            }
        }
    }
}
