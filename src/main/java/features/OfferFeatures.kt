package features

import android.content.Context
import com.zendavia.jedy_core_sdk.data.models.OfferFeature
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * The features the offer pages list: first what a purchase adds (no ads), then what every user
 * keeps.
 */
fun offerFeatures(context: Context): List<OfferFeature> = listOf(
    OfferFeature(R.drawable.zendavia_ic_offer_feature, context.getString(R.string.jedy_apps_sdk_offer_feature_no_banner_ads), true),
    OfferFeature(R.drawable.zendavia_ic_offer_feature, context.getString(R.string.jedy_apps_sdk_offer_feature_no_interstitial_ads), true),
    OfferFeature(R.drawable.zendavia_ic_offer_feature, context.getString(R.string.jedy_apps_sdk_offer_feature_offline_quran), false),
    OfferFeature(R.drawable.zendavia_ic_offer_feature, context.getString(R.string.jedy_apps_sdk_offer_feature_bookmarks), false)
)
