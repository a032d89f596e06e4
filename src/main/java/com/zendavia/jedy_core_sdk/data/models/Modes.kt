package com.zendavia.jedy_core_sdk.data.models

/** Launch route, matched by ordinal in PromoManager.runShowFlow. */
enum class AppLaunchRoutMode(val code: Int) {
    NONE(0),
    INTERSTITIAL(1),
    ONE_TIME_OFFER(2),
    OFFER_PAGE(3),
}

/** What back on the home screen shows. */
enum class AdType(val code: Int) {
    BANNER(0),
    RATE_US(1),
}

enum class RateUsMode(val code: Int) {
    IN_APP_REVIEW(0),
}

enum class RateUsResult {
    POSITIVE,
    NEGATIVE,
}

enum class BackPressMode(val code: Int) {
    DISABLED(0),
    ENABLED(1),
}

/** Which ad format is loaded ahead of its screen. */
enum class AdFormat(val code: Int) {
    BANNER(0),
    NATIVE(1),
}

enum class ShowResult(val code: Int) {
    NONE(0),
    OFFER_INTERSTITIAL(1),
}
