/*
 * Returns AppPreferences.INSTANCE, throwing IllegalStateException if it is still null.
 */
package app.preferences

object SharedInstances {
    @JvmStatic
    fun getInstance(): AppPreferences {
        return checkNotNull(AppPreferences.INSTANCE) { "SdkManager was not initialized" }
    }
}
