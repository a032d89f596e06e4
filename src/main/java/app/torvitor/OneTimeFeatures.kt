package app.torvitor

import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity
import features.OfferFeatureAdapter
import features.offerFeatures

/**
 * Fills the one-time offer page's feature list.
 */
fun loadOneTimeFeatures(adapter: OfferFeatureAdapter, activity: OfferOneTimePageActivity) {
    adapter.submitList(offerFeatures(activity))
}
