package base

import android.app.Application
import android.content.Context
import app.ads.AdsAnalyticsHelper
import app.preferences.AppPreferences

/**
 * Base of the ad manager: the application context and the SDK's preferences it loads ads with.
 */
open class AdEvents(
    application: Application,
    val appPreferences: AppPreferences
) {
    /**
     * The application context is kept, not an activity, so ads loaded with it do not hold an
     * activity alive.
     */
    val applicationContext: Context = application.applicationContext

    /** Set once MobileAds initialization has been started, so consent changes do not repeat it. */
    var isMobileAdsInitSet: Boolean = false

    companion object {
        /** Reports a click on an ad of [adUnitId]. */
        @JvmStatic
        fun onAdClicked(adUnitId: String) {
            // The click is logged as event ad_clicked, with parameter ad_unit_id set to the unit.
            AdsAnalyticsHelper.setUserProperty("ad_clicked", "ad_unit_id", adUnitId)
        }
    }
}
