package ads

import com.zendavia.jedy_core_sdk.data.sources.local.datastore.getDataStore
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import preferences.PreferencesTransform

class PreferencesSyncCoroutine (
    private val dataSource: AdsViewModel,
    private val variant: Int
) {
    suspend fun invokeSuspend() {
        // Variant 0 runs the ad loading chain, 1 signals the banner flow, and any other value
        // rewrites stored preferences.
        when (variant) {
            // Emits a loading state first, retries forever with a one-second pause and reports the failure otherwise
            0 -> AdFlowOperator(a1.t_2(a1.d_2(dataSource, null, 11)), 1)
                .onStart { PreferencesUpdater(1).collectInto(this) }
                .retry { DelayTrueSuspend(0).delayTrue(it) }
                .catch { BannerLoadErrorHandler(1).handle(this, it) }
                .collect(AdStateCollector(dataSource, 0))

            1 -> dataSource.bannerStateFlow.emit(Unit)

            else -> {
                val appPreferences = dataSource.appPreferences
                val now = tf.f_2.p0()
                // The transform writes through the app's data store with the value read just
                // before it.
                getDataStore(appPreferences.app).a(PreferencesTransform(now, null, 1))
            }
        }
    }
}
