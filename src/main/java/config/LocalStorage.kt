/*
 * Loads the bundled settings file when an instance is created and answers lookups by
 * PreferenceKey.
 */
package config

import android.content.Context
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import java.util.Properties

/**
 * The SDK's local settings: the plain settings file assets/sdk_config.properties shipped with the
 * app. A key the file lacks reads as an empty string.
 */
class LocalStorage(context: Context) {
    companion object {
        @Volatile
        var instance: LocalStorage? = null
    }

    private val values = Properties().apply {
        // Read in the constructor, so a missing asset makes construction throw an IOException.
        context.assets.open("sdk_config.properties").use { load(it) }
    }

    /**
     * Values are trimmed, so " x " in the file reads as "x".
     */
    fun read(key: PreferenceKey): String = values.getProperty(key.key, "").trim()
}
