/*
 * Names every setting the SDK reads, each entry carrying its key string; LocalStorage.read looks a
 * value up by that string, and a key absent from the file gives an empty value.
 */
package com.zendavia.jedy_core_sdk.data.models

/**
 * Keys of the SDK's settings: the same key names the remote config values and the local settings
 * file (assets/sdk_config.properties).
 */
enum class PreferenceKey(val key: String) {
    /**
     * Lookups use the key string, not the entry name. Renaming an entry leaves stored values
     * readable, but changing its string makes existing values in the settings file unreachable.
     */
    SUPPORT_EMAIL("support_email"),
    PRIVACY_POLICY_URL("privacy_policy_url"),
    HOME_ACTIVITY_CLASS_NAME("home_activity_class_name"),
    AD_PROVIDER("ad_provider"),
    ANALYTICS_PROVIDERS("analytics_providers"),
    AD_UNIT_BANNER("ad_unit_banner"),
    AD_UNIT_INTERSTITIAL("ad_unit_interstitial"),
    AD_UNIT_NATIVE("ad_unit_native"),
    EXIT_DIALOG_AD_UNIT("exit_dialog_ad_unit"),
    PRELOAD_AD_FORMAT("preload_ad_format"),
    NATIVE_PRELOAD("native_preload"),
    SPLASH_PROGRESS_BAR_DISABLED("splash_progress_bar_disabled"),
    FULL_PRICE_SKU("full_price_sku"),
    DEFAULT_SKU("default_sku"),
    ONETIME_DEFAULT_SKU("onetime_default_sku"),
    ONETIME_START_SESSION("onetime_start_session"),
    POSTPONE_LAUNCH_ROUT_SESSIONS("postpone_launch_rout_sessions"),
    APP_LAUNCH_ROUT_MODE("app_launch_rout_mode"),
    DISPLAY_OFFER_ON_RESUME("display_offer_on_resume"),
    DISPLAY_RATEUS_MODE("display_rateus_mode"),
    DISPLAY_RATEUS_SESSION_START("display_rateus_session_start"),
    EXIT_DIALOG_MODE("exit_dialog_mode"),
    BACK_PRESS_MODE("back_press_mode"),
    INTERSTITIAL_LAUNCH_READY_ONLY("interstitial_launch_ready_only"),
    INTERSTITIAL_CAPPING("interstitial_capping"),
    SHOW_ON_RESUME("show_on_resume"),
    ONE_TIME_LAYOUT_ID("one_time_layout_id"),
    OFFER_PAGE_LAYOUT_ID("offer_page_layout_id"),
    ALWAYS_SHOW_TRY_LIMITED_VERSION_BUTTON("always_show_try_limited_version_button"),
    OFFER_PAGE_NEW_INSTALLERS_ONLY("offer_page_new_installers_only"),
}
