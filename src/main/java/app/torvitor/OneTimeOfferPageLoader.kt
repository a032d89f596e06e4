/*
 * Builds and drives the one-time offer page from a single loader class whose regime picks the job.
 * Regime 8 inflates a layout chosen by a configured suffix, binds the activity's views and fills
 * the feature list. It then wires both buttons and launches one lifecycle coroutine for each
 * regime from 0 to 7. Each of those coroutines collects one view model flow into a
 * OneTimeOfferCollector with the same number. Those collectors rely on the views that regime 8
 * assigned before launching them.
 */
package app.torvitor

import android.graphics.Paint
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ads.PromoManager
import app.preferences.SharedInstances
import features.OfferFeatureAdapter
import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * A new instance is made for each job; it holds no state beyond the activity and the regime.
 */
class OneTimeOfferPageLoader(private val activity : OfferOneTimePageActivity, private val regime: Int) {

    // 0-7 collect one view model flow into the page, 8 builds the page and starts those collectors
    suspend fun load() {
        // For regimes 0 to 7, load suspends for as long as the collected flow keeps running, since
        // collect returns only when the flow completes.
        when (regime) {
            4 -> {
                // The regime numbers here match the collector's regime, so each collector knows
                // which flow's values it receives.
                activity.viewModel.isLoading.collect(OneTimeOfferCollector(activity, 4))
            }
            5 -> {
                activity.viewModel.isPurchaseEnabled.collect(OneTimeOfferCollector(activity, 5))
            }
            1 -> {
                activity.viewModel.offerDetails.collect(OneTimeOfferCollector(activity, 1))
            }
            2 -> {
                activity.viewModel.fullPriceDetails.collect(OneTimeOfferCollector(activity, 2))
            }
            3 -> {
                activity.viewModel.headerText.collect(OneTimeOfferCollector(activity, 3))
            }
            0 -> {
                activity.viewModel.purchaseState.collect(OneTimeOfferCollector(activity, 0))
            }
            7 -> {
                activity.viewModel.productState.collect(
                    OneTimeOfferCollector(
                        activity, 7
                    )
                )
            }
            6 -> {
                activity.viewModel.purchaseButtonText.collect(OneTimeOfferCollector(activity, 6))
            }
            8 -> {
                // An empty config value selects the base layout; otherwise it becomes a suffix,
                // e.g. "v2" gives zendavia_activity_offer_one_time_page_v2.
                val layoutSuffix = SharedInstances.getInstance().getOneTimeLayoutId()
                var idPattern = "zendavia_activity_offer_one_time_page"
                // getIdentifier returns 0 when no layout has that name: a suffix that matches no
                // bundled layout falls back to the base layout, as the feature rows below do.
                if (!layoutSuffix.isEmpty()) idPattern = "zendavia_activity_offer_one_time_page" + '_' +
                        layoutSuffix
                //Activity layout
                activity.setContentView(
                    activity.resources.getIdentifier(
                        idPattern, "layout", activity.packageName
                    ).takeIf { it != 0 } ?: R.layout.zendavia_activity_offer_one_time_page
                )
                // These lookups only work after setContentView above, and every chosen layout,
                // base or suffixed, has to contain these ids.
                activity.swipeRefreshLayout =
                    activity.findViewById(R.id.offer_one_time_page_swipe_to_refresh)
                activity.imageButton = activity.findViewById(R.id.offer_one_time_page_close_btn)
                activity.button = activity.findViewById(R.id.offer_one_time_page_purchase_btn)
                activity.progressBar = activity.findViewById(R.id.offer_one_time_page_purchase_btn_pb)
                val bottomText: TextView = activity.findViewById(R.id.offer_one_time_page_purchase_description_text)
                activity.titleView = activity.findViewById(R.id.offer_one_time_page_header_subtitle_text)
                activity.subtitleView = activity.findViewById(R.id.offer_one_time_page_purchase_amount_text)
                activity.priceView =
                    activity.findViewById(R.id.offer_one_time_page_purchase_amount_one_time_text)
                activity.recyclerView = activity.findViewById(R.id.offer_one_time_page_features_list)
                // The swipe-to-refresh view is only disabled here, so pulling down on the page
                // does not start a refresh gesture.
                activity.swipeRefreshLayout.isEnabled = false
                //Some layout design
                activity.subtitleView.setPaintFlags(activity.subtitleView.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                // The feature row layout uses the same suffix and the same fallback; for example,
                // suffix v2 tries zendavia_item_one_time_feature_v2.
                var idPatternF = "zendavia_item_one_time_feature"
                if (!layoutSuffix.isEmpty()) idPatternF = idPatternF + '_' + layoutSuffix
                val itemResource: Int = activity.resources.getIdentifier(
                    idPatternF, "layout", activity.packageName
                ).takeIf { it != 0 } ?: R.layout.zendavia_item_one_time_feature
                val adapter = OfferFeatureAdapter(itemResource)
                activity.recyclerView.setAdapter(adapter)
                // Features load in their own coroutine once the activity is at least created, so
                // the adapter is attached first and filled later.
                activity.lifecycleScope.launchWhenCreated {
                    loadOneTimeFeatures(adapter, activity)
                }
                //Buttons
                activity.button.setOnClickListener(OneTimeOfferClickListener(activity, 0))
                // The same listener class serves both buttons, told apart by regime: 0 for the
                // purchase button and 1 for the close button.
                activity.imageButton.setOnClickListener(OneTimeOfferClickListener(activity, 1))

                //Collectors start
                activity.lifecycleScope.launchWhenStarted {
                    // Each flow gets its own coroutine because load does not return while its
                    // collection runs; running them one after another in a single coroutine would
                    // leave the later flows uncollected. launchWhenStarted also pauses them while
                    // the activity is below started.
                    OneTimeOfferPageLoader(
                        activity,
                        0
                    ).load()
                }
                activity.lifecycleScope.launchWhenStarted {
                    OneTimeOfferPageLoader(
                        activity,
                        1
                    ).load()
                }
                activity.lifecycleScope.launchWhenStarted {
                    OneTimeOfferPageLoader(
                        activity,
                        2
                    ).load()
                }
                activity.lifecycleScope.launchWhenStarted {
                    OneTimeOfferPageLoader(
                        activity,
                        3
                    ).load()
                }
                activity.lifecycleScope.launchWhenStarted {
                    OneTimeOfferPageLoader(
                        activity,
                        4
                    ).load()
                }
                activity.lifecycleScope.launchWhenStarted {
                    OneTimeOfferPageLoader(
                        activity,
                        5
                    ).load()
                }
                activity.lifecycleScope.launchWhenStarted {
                    OneTimeOfferPageLoader(
                        activity,
                        6
                    ).load()
                }
                activity.lifecycleScope.launchWhenStarted {
                    OneTimeOfferPageLoader(
                        activity,
                        7
                    ).load()
                }
            }
            else -> {
                // Any regime outside 0 to 8 does no page work and only resets the promo manager's
                // stored state.
                PromoManager.getInstance(activity).resetStoredState()
            }
        }
    }
}
