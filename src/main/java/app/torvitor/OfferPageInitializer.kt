/*
 * Builds the offer page inside an OfferPageActivity and connects it to the activity's view model.
 * initialize reads a layout version string from SharedInstances and uses it to pick both the page
 * layout and the feature row layout. It then looks up the views into the activity's fields and
 * attaches listeners and flow collectors, and this order matters because the later steps use the
 * fields that initializeViews fills. Each view-model StateFlow is collected through an
 * OfferPageUpdater chosen by an integer type. Every coroutine runs in the activity's
 * lifecycleScope, so all of them end with the activity.
 */
package app.torvitor

import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads.PromoManager
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import features.OfferFeatureAdapter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.preferences.SharedInstances
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

class OfferPageInitializer(private val activity:OfferPageActivity) {

    /**
     * Delegates to the PromoManager instance for this activity; it is a suspend call, so callers
     * need a coroutine.
     */
    suspend fun resetStoredState(){
        PromoManager.getInstance(activity).resetStoredState()
    }

    /**
     * The type selects the branch in OfferPageUpdater: 0 for purchase state, 1 for product
     * details, 2 for loading, and any other value for the purchase-enabled flag.
     */
    fun collectState(state: StateFlow<Any?>, type: Int) {
        // launchWhenStarted keeps the collector paused while the activity is below STARTED, so
        // views are not touched while the page is in the background.
        activity.lifecycleScope.launchWhenStarted {
            state.collect(OfferPageUpdater(activity,type))
        }
    }

    /** Builds the whole page using the layout version stored in the settings */
    suspend fun initialize() {
        // A stored version such as "2" selects the layout named zendavia_activity_offer_page_2.
        val index = SharedInstances.getInstance().getOfferPageLayoutId()
        initializeLayout(index)
        // findViewById only finds these views after initializeLayout has set the content view, so
        // this call must come after it.
        initializeViews()
        // The same version string then picks the feature row layout, so one setting changes both
        // layouts together.
        initializeListeners(index)
        initializeViewModelObservers()
    }

    fun initializeLayout(index: String) {
        /** an empty version means the default layout */
        val layout = if (index.isEmpty()) {
            "zendavia_activity_offer_page"
        } else {
            "zendavia_activity_offer_page_$index"
        }
        // getIdentifier returns 0 when nothing matches: a version with no layout resource falls back
        // to the default layout.
        activity.setContentView(activity.resources.getIdentifier(layout, "layout", activity.getPackageName())
            .takeIf { it != 0 } ?: R.layout.zendavia_activity_offer_page)

        val typedValue = TypedValue()
        // With resolveRefs true, typedValue.data holds the final color value even when the theme
        // attribute points to a color resource.
        activity.theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true)
        activity.getWindow().setStatusBarColor(typedValue.data)
    }

    fun initializeViews() {
        // These fields are later read by OfferPageUpdater and the click listeners, so every layout
        // version, including the fallback, must define all of these ids.
        activity.offerPageSwipeToRefresh = activity.findViewById(R.id.offer_page_swipe_to_refresh)
        activity.offerPageCloseBtn = activity.findViewById(R.id.offer_page_close_btn)
        activity.offerPagePurchaseBtn = activity.findViewById(R.id.offer_page_purchase_btn)
        activity.offerPagePurchaseBtnPb = activity.findViewById(R.id.offer_page_purchase_btn_pb)
        activity.offerPageTryLimitedVersionBtn = activity.findViewById(R.id.offer_page_try_limited_version_btn)
        activity.offerPageTermsPrivacyAgreeText = activity.findViewById(R.id.offer_page_terms_privacy_agree_text)
        activity.offerPagePurchaseDescriptionText = activity.findViewById(R.id.offer_page_purchase_description_text)
        activity.offerPageSubscriptionAutoRenewText = activity.findViewById(R.id.offer_page_subscription_auto_renew_text)
        activity.offerPageFeaturesList = activity.findViewById(R.id.offer_page_features_list)
    }

    fun initializeListeners(version: String){
        // Each object is built and invoked at once through the trailing (), in its own coroutine
        // that starts when the activity reaches CREATED.
        activity.lifecycleScope.launchWhenCreated { TermsPrivacyLambda(activity)() }
        activity.lifecycleScope.launchWhenCreated { UiUpdateLambda(activity, 0)() }

        /** свайп для обновления отключаем, индикатор используется только для загрузки */
        activity.offerPageSwipeToRefresh.isEnabled = false

        // repeatOnLifecycle suspends until the activity is destroyed, so it gets its own
        // coroutine; awaiting it here would stop initialize from going on.
        activity.lifecycleScope.launch {
            checkLifecycleDestroyed()
        }

        initializeLayoutFeatures(version)

        /** bind listeners */
        activity.offerPagePurchaseBtn.setOnClickListener(OfferPageClickListener(activity, 0))
        // The integer tells OfferPageClickListener which button was pressed: 0 for purchase, 1 for
        // try limited, 2 for close.
        activity.offerPageTryLimitedVersionBtn.setOnClickListener(OfferPageClickListener(activity, 1))
        activity.offerPageCloseBtn.setOnClickListener(OfferPageClickListener(activity, 2))
    }

    fun initializeViewModelObservers(){
        /** подписываемся на изменения */
        collectState(activity.viewModel.purchaseState, 0)
        // Each type number must match the value type of its flow, because OfferPageUpdater casts
        // the emitted value on that basis.
        collectState(activity.viewModel.skuDetails, 1)
        collectState(activity.viewModel.isLoading, 2)
        collectState(activity.viewModel.isPurchaseEnabled, 3)
    }

    fun initializeLayoutFeatures(version: String) {
        // The version works the same way as for the page layout, and an unknown version falls back
        // to zendavia_item_offer_feature.
        val itemLayout = if (version.isEmpty()) {
            "zendavia_item_offer_feature"
        } else {
            "zendavia_item_offer_feature_$version"
        }
        val adapter =
            OfferFeatureAdapter(activity.resources.getIdentifier(itemLayout, "layout", activity.getPackageName())
                .takeIf { it != 0 } ?: R.layout.zendavia_item_offer_feature)
        activity.offerPageFeaturesList.adapter = adapter

        activity.lifecycleScope.launchWhenCreated {
            // Each emitted list replaces the adapter contents through submitList.
            activity.viewModel.features.collect { adapter.submitList(it) }
        }
    }

    suspend fun checkConditionForTryLimited(){
        val showTryLimitedVersionAlways = SharedInstances.getInstance().getIsAlwaysShowTryLimitedVersionButton()
        // Exactly one of the two buttons is hidden. On a first launch, or with the always-show
        // setting, the close button goes, so only try limited remains; otherwise try limited goes.
        // A missing extra counts as false.
        if (activity.intent.getBooleanExtra(OfferPageActivity.EXTRA_FIRST_LAUNCH, false)
            || showTryLimitedVersionAlways
        ) {
            activity.offerPageCloseBtn.visibility = View.GONE
        } else {
            activity.offerPageTryLimitedVersionBtn.visibility = View.GONE
        }
    }

    /** Runs the try-limited check while the page is started, unless the activity is already destroyed */
    suspend fun checkLifecycleDestroyed(){
        // The block runs again each time the activity re-enters STARTED, so the setting is read
        // afresh after every return to the page.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            checkConditionForTryLimited()
        }
    }
}
