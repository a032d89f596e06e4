/*
 * Serves app settings and stored preference state to the rest of the app through one class built
 * around an App instance. Config getters first try a Firebase Remote Config value that came from
 * the server, then fall back to the LocalStorage string for the same PreferenceKey, and decode
 * ints into enums by code with a fixed default. Getters ending in 2, and the write methods, work
 * on the preferences document held by the app's zendaViaPreferences DataStore, reading one
 * snapshot per call. Both LocalStorage and RemoteConfigProvider are shared through their own
 * static instance fields, so every AppPreferences uses the same stores.
 */
package app.preferences

import com.app.quran.app.App
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.zendavia.jedy_core_sdk.data.models.AdFormat
import com.zendavia.jedy_core_sdk.data.models.AdType
import com.zendavia.jedy_core_sdk.data.models.BackPressMode
import com.zendavia.jedy_core_sdk.data.models.AppLaunchRoutMode
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import com.zendavia.jedy_core_sdk.data.models.PreferenceUpdate
import com.zendavia.jedy_core_sdk.data.models.RateUsMode
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.zendaViaPreferences
import fc.AnalyticsProvider
import kotlinx.coroutines.flow.first
import org.threeten.bp.LocalDateTime
import config.LocalStorage
import zb.RemoteConfigProvider

// Typed facade over the ZendaVia SDK settings. Config values come from Firebase Remote
// Config when the server supplied them, otherwise from the local preference store.
class AppPreferences(private val app: App) {
    companion object {
        /**
         * Volatile makes a write to INSTANCE on one thread visible to reads on other threads.
         */
        @Volatile
        var INSTANCE: AppPreferences? = null
    }

    val context: App
        get() = app

    /**
     * Shares one LocalStorage per process, creating and registering it on first use.
     */
    val localStore = LocalStorage.instance ?: LocalStorage(app).also { LocalStorage.instance = it }
    /**
     * Uses the same share-or-create pattern as localStore, so all remote helpers query one
     * provider.
     */
    private val remoteConfig = RemoteConfigProvider.instance ?: RemoteConfigProvider(app).also { RemoteConfigProvider.instance = it }

    // The remote helpers return null unless Remote Config is ready and the value was fetched
    // from the server; read errors and empty strings also yield null.
    private suspend fun remoteString(key: PreferenceKey): String? {
        // A false result from awaitReady sends the caller to the local store instead of waiting
        // further.
        if (!remoteConfig.awaitReady()) return null
        val config = remoteConfig.config
        // Values whose source is a default or static default are skipped, so in-app defaults never
        // override what the local store holds.
        if (config.getValue(key.key).source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) return null
        return try { config.getString(key.key).ifEmpty { null } } catch (e: Exception) { null }
    }

    private suspend fun remoteInt(key: PreferenceKey): Int? {
        if (!remoteConfig.awaitReady()) return null
        val config = remoteConfig.config
        if (config.getValue(key.key).source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) return null
        // toLong then toInt keeps only the low 32 bits, so a server value of 4294967297 becomes 1.
        return try { config.getLong(key.key).toInt() } catch (e: Exception) { null }
    }

    private suspend fun remoteBoolean(key: PreferenceKey): Boolean? {
        if (!remoteConfig.awaitReady()) return null
        val config = remoteConfig.config
        if (config.getValue(key.key).source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) return null
        // A server value that getBoolean cannot parse throws, is caught, and the caller falls back
        // to the local value.
        return try { config.getBoolean(key.key) } catch (e: Exception) { null }
    }

    /**
     * Any server value that is present and not empty wins; otherwise the local string is returned
     * as stored.
     */
    private suspend fun remoteOrLocalString(key: PreferenceKey): String =
        remoteString(key) ?: localStore.read(key)

    /**
     * The local match is exact, so a stored "True" or "1" reads as false.
     */
    private suspend fun readFlag(key: PreferenceKey): Boolean =
        remoteBoolean(key) ?: (localStore.read(key) == "true")

    // A non-numeric local value throws NumberFormatException.
    private suspend fun readInt(key: PreferenceKey): Int =
        remoteInt(key) ?: localStore.read(key).toInt()

    /**
     * first() takes a single snapshot of the DataStore flow, so two getters called in turn may see
     * different versions of the document.
     */
    suspend fun loadPreferences() = app.zendaViaPreferences.data.first()

    suspend fun getSupportEmail(): String = remoteOrLocalString(PreferenceKey.SUPPORT_EMAIL)
    suspend fun getAdUnitBanner(): String = remoteOrLocalString(PreferenceKey.AD_UNIT_BANNER)
    suspend fun getAdUnitInterstitial(): String = remoteOrLocalString(PreferenceKey.AD_UNIT_INTERSTITIAL)
    suspend fun getAdUnitNative(): String = remoteOrLocalString(PreferenceKey.AD_UNIT_NATIVE)
    suspend fun getExitDialogAdUnit(): String = remoteOrLocalString(PreferenceKey.EXIT_DIALOG_AD_UNIT)
    suspend fun getInterstitialLastTimeShown2(): LocalDateTime? = loadPreferences().interstitialLastTimeShown
    /**
     * Unlike readFlag, an exception while reading the local value gives false instead of reaching
     * the caller.
     */
    suspend fun getSplashProgressBarDisabled(): Boolean =
        remoteBoolean(PreferenceKey.SPLASH_PROGRESS_BAR_DISABLED) ?: runCatching {
            localStore.read(PreferenceKey.SPLASH_PROGRESS_BAR_DISABLED) == "true"
        }.getOrDefault(false)

    suspend fun getFullPriceSku(): String = remoteOrLocalString(PreferenceKey.FULL_PRICE_SKU)
    suspend fun getDefaultSku(): String = remoteOrLocalString(PreferenceKey.DEFAULT_SKU)
    suspend fun getOneTimeDefaultSku(): String = remoteOrLocalString(PreferenceKey.ONETIME_DEFAULT_SKU)
    suspend fun getOneTimeStartSession(): Int = readInt(PreferenceKey.ONETIME_START_SESSION)
    /**
     * A non-numeric local value such as "abc" gives 0 here, whereas readInt would throw.
     */
    suspend fun getPostponeLaunchRoutSessions(): Int =
        remoteInt(PreferenceKey.POSTPONE_LAUNCH_ROUT_SESSIONS) ?: runCatching {
            localStore.read(PreferenceKey.POSTPONE_LAUNCH_ROUT_SESSIONS).toInt()
        }.getOrDefault(0)

    // Comma-separated provider names; unknown names are skipped.
    fun getAnalyticsProviders(): ArrayList<AnalyticsProvider> =
        localStore.read(PreferenceKey.ANALYTICS_PROVIDERS)
            .split(",")
            .mapNotNullTo(ArrayList()) {
                // Only the local store is read, so Remote Config cannot change this list. Parts
                // are not trimmed: "a, b" yields " B", which valueOf rejects unless such a
                // constant exists, and an empty stored value gives one empty part and so an empty
                // list.
                try {
                    AnalyticsProvider.valueOf(it.uppercase())
                } catch (e: IllegalArgumentException) {
                    null
                }
            }

    suspend fun getAppFirstLaunchTime2(): LocalDateTime? = loadPreferences().appFirstLaunchTime
    suspend fun getAppLaunchRoutMode(): AppLaunchRoutMode {
        val code = readInt(PreferenceKey.APP_LAUNCH_ROUT_MODE)
        // Looks up the enum constant whose code matches; a code with no match gives NONE, while a
        // non-numeric local value throws from readInt.
        return AppLaunchRoutMode.values().firstOrNull { it.code == code } ?: AppLaunchRoutMode.NONE
    }
    suspend fun getDisplayOfferOnResume(): Int = readInt(PreferenceKey.DISPLAY_OFFER_ON_RESUME)
    suspend fun getDisplayRateUsMode(): RateUsMode {
        val code = readInt(PreferenceKey.DISPLAY_RATEUS_MODE)
        // Same code lookup as the other enum getters, with IN_APP_REVIEW when no code matches.
        return RateUsMode.values().firstOrNull { it.code == code } ?: RateUsMode.IN_APP_REVIEW
    }
    suspend fun getDisplayRateUsSessionCounter2(): Int = loadPreferences().displayRateUsSessionCounter
    suspend fun getDisplayRateUsSessionStart(): Int = readInt(PreferenceKey.DISPLAY_RATEUS_SESSION_START)
    suspend fun getExitDialogMode(): AdType {
        val code = readInt(PreferenceKey.EXIT_DIALOG_MODE)
        // An unknown code falls back to BANNER.
        return AdType.values().firstOrNull { it.code == code } ?: AdType.BANNER
    }
    suspend fun getFirstOfferLaunch2(): Boolean = loadPreferences().firstOfferLaunch
    suspend fun getHomeActivityLaunched2(): Boolean = loadPreferences().homeActivityLaunched
    suspend fun getInterstitialLaunchReadyOnly(): Boolean = readFlag(PreferenceKey.INTERSTITIAL_LAUNCH_READY_ONLY)
    suspend fun getIntersttitialCapping(): Int = readInt(PreferenceKey.INTERSTITIAL_CAPPING)
    suspend fun getIsShowOnResume(): Boolean = readFlag(PreferenceKey.SHOW_ON_RESUME)
    suspend fun getOfferOneTimeEndTime2(): LocalDateTime? = loadPreferences().offerOneTimeEndTime
    suspend fun getOfferOneTimeStartSessionCounter2(): Int = loadPreferences().offerOneTimeStartSessionCounter
    /**
     * Unlike the other date getters this one is typed non-null.
     */
    suspend fun getOfferPageLastLaunchTime2(): LocalDateTime = loadPreferences().offerPageLastLaunchTime
    suspend fun getOfferPageLaunchCountDayOne2(): Int = loadPreferences().offerPageLaunchCountDayOne
    suspend fun getOfferPageLaunchCountDayTwo2(): Int = loadPreferences().offerPageLaunchCountDayTwo
    suspend fun getOfferPageLaunchCountDayThree2(): Int = loadPreferences().offerPageLaunchCountDayThree
    suspend fun getOneTimeLayoutId(): String = remoteOrLocalString(PreferenceKey.ONE_TIME_LAYOUT_ID)
    suspend fun getOfferPageLayoutId(): String = remoteOrLocalString(PreferenceKey.OFFER_PAGE_LAYOUT_ID)
    suspend fun getIsAlwaysShowTryLimitedVersionButton(): Boolean = readFlag(PreferenceKey.ALWAYS_SHOW_TRY_LIMITED_VERSION_BUTTON)
    suspend fun getIsOfferPageNewInstallersOnly(): Boolean = readFlag(PreferenceKey.OFFER_PAGE_NEW_INSTALLERS_ONLY)

    // Preferences-document fields
    suspend fun getUserRating2() = loadPreferences().userRating
    suspend fun getPostponedLaunchRoutSessionCount(): Int = loadPreferences().postponedLaunchRoutSessions

    // Write methods
    suspend fun updatePreferences(update: PreferenceUpdate) {
        // updateData runs the transform on the current stored value and persists its result
        // atomically, so the update should derive its result from the value it receives.
        app.zendaViaPreferences.updateData { update(it) }
    }

    // The counter setters below only write once the home activity has been launched.
    suspend fun setHomeActivityLaunchedFlag(value: Int) {
        // The launched check uses its own snapshot taken before the update, and when the flag is
        // false the value is dropped without any signal. This setter writes
        // displayRateUsSessionCounter.
        if (getHomeActivityLaunched2()) {
            app.zendaViaPreferences.updateData { it.copy(displayRateUsSessionCounter = value) }
        }
    }

    suspend fun setOfferPageFlag(value: Int) {
        // Writes offerOneTimeStartSessionCounter, only when the home activity has been launched.
        if (getHomeActivityLaunched2()) {
            app.zendaViaPreferences.updateData { it.copy(offerOneTimeStartSessionCounter = value) }
        }
    }

    suspend fun setInterstitialFlag(value: Int) {
        // Writes offerPageLaunchCountDayOne, only when the home activity has been launched.
        if (getHomeActivityLaunched2()) {
            app.zendaViaPreferences.updateData { it.copy(offerPageLaunchCountDayOne = value) }
        }
    }

    suspend fun setSplashFlag(value: Int) {
        // Writes offerPageLaunchCountDayTwo, only when the home activity has been launched.
        if (getHomeActivityLaunched2()) {
            app.zendaViaPreferences.updateData { it.copy(offerPageLaunchCountDayTwo = value) }
        }
    }

    suspend fun setExitDialogFlag(value: Int) {
        // Writes offerPageLaunchCountDayThree, only when the home activity has been launched.
        if (getHomeActivityLaunched2()) {
            app.zendaViaPreferences.updateData { it.copy(offerPageLaunchCountDayThree = value) }
        }
    }

    suspend fun incrementPostponedLaunchRoutSessions() {
        // The new count comes from the value handed to the updateData transform, so increments
        // made at the same time all count.
        app.zendaViaPreferences.updateData { it.copy(postponedLaunchRoutSessions = it.postponedLaunchRoutSessions.plus(1)) }
    }

    suspend fun getPreloadAdFormat(): AdFormat {
        val code = readInt(PreferenceKey.PRELOAD_AD_FORMAT)
        // An unknown code falls back to NATIVE.
        return AdFormat.values().firstOrNull { it.code == code } ?: AdFormat.NATIVE
    }
    suspend fun getNativePreloadValue(): Int = readInt(PreferenceKey.NATIVE_PRELOAD)
    suspend fun getBackPressMode(): BackPressMode {
        val code = readInt(PreferenceKey.BACK_PRESS_MODE)
        // An unknown code falls back to DISABLED.
        return BackPressMode.values().firstOrNull { it.code == code } ?: BackPressMode.DISABLED
    }

    // Consent counts as granted once the user gave it or none is required where they are.
    fun isConsentGranted(): Boolean = UserMessagingPlatform.getConsentInformation(app).consentStatus.let {
        // The status is read each call from the consent information UMP already holds; REQUIRED
        // and UNKNOWN both count as not granted.
        it == ConsentInformation.ConsentStatus.OBTAINED || it == ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    // Clears the stored launch-route state: the count of postponed launch-route sessions.
    suspend fun clearStoredState() {
        // Only this counter is reset; every other field of the document keeps its value.
        app.zendaViaPreferences.updateData { it.copy(postponedLaunchRoutSessions = 0) }
    }
}
