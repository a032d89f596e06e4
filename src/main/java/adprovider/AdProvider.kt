/*
 * Lists the ad providers the settings can name, and keeps the process's mediation manager in a
 * volatile field that any thread can read.
 */
package adprovider

import mediation.MediationManager

/** Ad providers the settings may name (ad_provider). */
enum class AdProvider {
    APPLOVIN,
}

object AdProviderHolder {
    @Volatile
    var manager: MediationManager? = null
}
