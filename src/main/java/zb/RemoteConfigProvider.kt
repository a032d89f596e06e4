/*
 * Answers setting values for the SDK. getValue prefers a non-empty value fetched from the remote
 * config server and otherwise reads LocalStorage. On first need it creates a shared LocalStorage
 * instance and keeps it for later calls.
 */
package zb

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import config.LocalStorage

/**
 * Remote config values of the SDK's settings. A value counts only when it came from the server;
 * otherwise the local settings file gives it.
 */
class RemoteConfigProvider(private val context: Context) {
    companion object {
        @Volatile
        var instance: RemoteConfigProvider? = null
    }

    val config: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /** Nothing is fetched here, so the values the config holds are ready at once. */
    suspend fun awaitReady(): Boolean = true

    fun getValue(key: PreferenceKey): String {
        val value = config.getValue(key.key)
        // A default or static value, or an empty remote one, falls through to the local file.
        if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE && value.asString().isNotEmpty()) {
            return value.asString()
        }
        // Reuses the shared LocalStorage if one exists, otherwise creates one and stores it for
        // later calls.
        val local = LocalStorage.instance ?: LocalStorage(context).also { LocalStorage.instance = it }
        return local.read(key)
    }
}
