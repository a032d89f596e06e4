/*
 * Names the analytics agents a setting can select; FIREBASE only.
 */
package fc

/** Analytics agents the settings may name (analytics_providers). */
enum class AnalyticsProvider {
    FIREBASE,
}
