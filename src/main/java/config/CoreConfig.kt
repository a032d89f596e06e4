/*
 * Holds one process-wide configuration object that gives access to remote config and the analytics
 * providers.
 */
package config

import app.preferences.SharedInstances
import fc.AnalyticsProvider
import zb.RemoteConfigProvider

/** The SDK's configuration: remote config (with local fallback) and the analytics agents. */
class CoreConfig private constructor() {
    companion object {
        @Volatile
        private var config: CoreConfig? = null

        @JvmStatic
        fun getInstance(): CoreConfig = config ?: synchronized(this) {
            config ?: CoreConfig().also { config = it }
        }
    }

    /** Created with the SDK's preferences (core.SdkManager), before anything reads it. */
    val remoteConfig: RemoteConfigProvider
        get() = checkNotNull(RemoteConfigProvider.instance) { "SdkManager was not initialized" }

    fun analyticsAgents(): List<AnalyticsProvider> = SharedInstances.getInstance().getAnalyticsProviders()
}
