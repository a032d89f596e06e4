package ads

import android.os.Bundle
import app.ads.AdsAnalyticsHelper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Reports the revenue of a paid ad impression (native or interstitial) with its ad unit.
 */
internal class AdPaidEventListener(
    private val manager: AdsViewModel,
    private val adUnitId: String
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        val bundle = Bundle().apply {
            putString("ad_unit_name", adUnitId)
            // The value is in micros of the currency.
            putDouble("value", adValue.valueMicros / 1_000_000.0)
            putString("currency", adValue.currencyCode)
            // precisionType is passed on as the raw int the ads SDK reports.
            putInt("precision", adValue.precisionType)
        }
        AdsAnalyticsHelper.logEvent(bundle, "ad_impression")
    }
}
