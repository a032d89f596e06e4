/*
 * Loads and shows the app's ads: it initializes the mobile ads SDK after consent is applied, then
 * preloads native, banner, interstitial and exit-dialog banner ads, and renders ads into view
 * containers behind a shimmer placeholder. Each preloaded ad lives in a MutableStateFlow of
 * DataResult that moves through Idle, Loading, Success and Error. Preloading on each app start
 * first waits on initializationStatus, and only awaitNetwork emits into it, so nothing preloads
 * until applyConsent has run awaitNetwork. A network callback moves Error states back to Idle.
 * renderAd either loads a fresh ad into a container or, for preloaded natives, binds the ad held
 * in nativeStateFlow to an inflated template.
 */
package ads

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import base.AdEvents
import app.billing.BillingManager
import app.billing.PurchaseState
import com.bumptech.glide.ContextUtils
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.ump.ConsentInformation
import com.zendavia.jedy_core_sdk.data.models.DataResult
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.IdleResult
import com.zendavia.jedy_core_sdk.data.models.LoadingResult
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.data.models.AdFormat
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings
import config.AdSlot
import config.BannerAdType
import config.BannerSize
import config.NativeAdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import placeholder.ShimmerPlaceholder
import app.preferences.AppPreferences
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdsViewModel(
    application: Application,
    appPreferences: AppPreferences
) : AdEvents(application, appPreferences), LifecycleEventObserver {

    /**
     * Holds the running native preload so that a new preload can cancel the previous one before
     * starting.
     */
    private var nativeJob: Job? = null
    /**
     * Same role as nativeJob, for the preloaded banner.
     */
    var bannerJob: Job? = null
    /**
     * Default dispatcher with a SupervisorJob, so a failing child does not cancel the others; it
     * keeps the two stateIn mirrors below alive.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * replay = 1 keeps the status after it is emitted, so collectConnection returns at once for
     * any caller that arrives after initialization.
     */
    private val initializationStatus = MutableSharedFlow<InitializationStatus>(replay = 1)
    /**
     * Written by observeNativeState and by the network callback in awaitNetwork; starts Idle.
     */
    @JvmField val nativeAdState = MutableStateFlow<DataResult>(IdleResult)
    @JvmField val bannerAdState = MutableStateFlow<DataResult>(IdleResult)

    /**
     * Eager mirror of nativeAdState in scope; renderAd collects it to bind a preloaded native ad.
     */
    private val nativeStateFlow: StateFlow<DataResult> =
        nativeAdState.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = IdleResult
        )

    /**
     * Eager mirror of bannerAdState, started the same way.
     */
    private val bannerStateFlow: StateFlow<DataResult> =
        bannerAdState.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = IdleResult
        )

    init {
        with(ProcessLifecycleOwner.get().lifecycle) {
            // Observing the process lifecycle means onStateChanged follows the whole app going to
            // the foreground, not a single activity.
            addObserver(this@AdsViewModel)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        // Only ON_START acts, so preloading is tried again each time the app returns to the
        // foreground.
        if (event == Lifecycle.Event.ON_START) {
            source.lifecycleScope.launchWhenStarted {
                // wait until mobile ads are initialized, then preload.
                collectConnection()
                // Native goes before banner; both return early when their ad is already loading or
                // loaded, so repeated starts do not reload it.
                observeNativeState(source.lifecycleScope)
                observeBannerState(source.lifecycleScope)
            }
        }
    }


    /** suspend functions. **/
    suspend fun initializeAds(): InitializationStatus =
        suspendCoroutine { continuation ->
            MobileAds.initialize(applicationContext) {
                // The initialize callback resumes the suspended caller with the status; the
                // callback must fire once, since a continuation can be resumed only once.
                continuation.resume(it)
            }
        }

    suspend fun awaitNetwork() {
        // This is the only emit into initializationStatus, so it releases every coroutine waiting
        // in collectConnection.
        initializationStatus.emit(initializeAds())

        // register the observer here.
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

        // it won't check for active network connection instead look for existing the network only.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().run {
                // A request with several transport types is satisfied by a network of any of them,
                // so the callback fires for Wi-Fi, cellular, Ethernet, VPN and the other listed
                // kinds.
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                addTransportType(NetworkCapabilities.TRANSPORT_LOWPAN)
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                build()
            },
            object : ConnectivityManager.NetworkCallback() {
                // Called for each matching network as it becomes available, including one already
                // present when the callback is registered.
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // a failed load may be retried once a network is back.
                    if (nativeAdState.value is ErrorResult) nativeAdState.value = IdleResult
                    if (bannerAdState.value is ErrorResult) bannerAdState.value = IdleResult
                }
            }
        )
    }

    suspend fun collectConnection() {
        // Suspends until awaitNetwork has emitted; the value itself is dropped, only the wait
        // matters.
        initializationStatus.asSharedFlow().first()
    }

    /**
     * Apply privacy for MBridge and Vungle ads, then initialize ads if not done yet.
     *
     */

    fun applyConsent(
        activity: AppCompatActivity,
        status: Int,
        block: () -> Unit
    ) {
        // Only OBTAINED gives consent 1. Every other value, including unknown ones, gives 0.
        val consent = if (status == ConsentInformation.ConsentStatus.OBTAINED) 1 else 0
        // MBridge receives the consent flag, and do-not-track is switched on exactly when consent
        // is 0.
        with(MBridgeSDKFactory.getMBridgeSDK()) {
            setConsentStatus(activity, consent)
            setDoNotTrackStatus(consent == 0)
        }

        // Vungle's GDPR and CCPA flags are true only for consent 1.
        VunglePrivacySettings.setGDPRStatus(consent != 0, "v1.0.0")
        VunglePrivacySettings.setCCPAStatus(consent != 0)
        // isMobileAdsInitSet makes SDK initialization and callback registration happen once; later
        // calls only update the privacy settings above.
        if (isMobileAdsInitSet) return
        isMobileAdsInitSet = true
        // initialize the google ads now, based on the consent value.
        activity.lifecycleScope.launch {
            // block runs only after initialization has finished and the network callback is
            // registered; if the activity's lifecycle ends first, the launch is cancelled and
            // block never runs.
            awaitNetwork()
            block()
        }
    }


    /**
     * Function to handle State accordingly.
     */
    fun applyLoadingState(
        container: ViewGroup,
        placeholder: ShimmerPlaceholder,
        adLoadingState: DataResult
    ) {
        val shimmerLayout = placeholder.binding.shimmerLayout
        // Success removes only the placeholder, and the caller then adds the ad; Loading clears
        // the container and shows the placeholder; Error clears everything; Idle leaves the
        // container untouched.
        when (adLoadingState) {
            is SuccessResult -> {
                shimmerLayout.stopShimmer()
                container.removeView(placeholder)
            }
            is LoadingResult -> {
                container.removeAllViews()
                container.addView(placeholder)
                // start the shimmer here
                shimmerLayout.startShimmer()
            }
            is ErrorResult -> {
                // stop the loading and clear the container.
                shimmerLayout.stopShimmer()
                container.removeAllViews()
            }
            is IdleResult -> Unit
        }
    }


    /**
     * SUSPENDING FUNCTIONS TO LOAD ADS.
     */

    suspend fun loadNativeAd(
        context: Context,
        adUnitId: String
    ): DataResult {
        // A loaded ad resumes through NativeAdLoadListener, which receives the continuation; the
        // AdListener below covers failure.
        return suspendCoroutine { continuation ->
            val adLoader = AdLoader.Builder(context, adUnitId)
                .forNativeAd(NativeAdLoadListener(this@AdsViewModel, adUnitId, continuation))
                .withAdListener(object : AdListener() {
                    // A failed load resumes with the error, so the caller does not wait forever.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        continuation.resume(ErrorResult(IllegalStateException(error.message)))
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    suspend fun createBannerView(
        context: Context,
        adSlot: AdSlot,
        bannerType: BannerAdType,
    ): AdView {
        // The anchor's width sets the adaptive banner's width.
        val anchorView = adSlot.anchorView
        val adView = AdView(context)
        val adSize = when (bannerType.size) {
            BannerSize.ADAPTIVE -> {
                val windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // context.display throws for a context not associated with a display; the window
                // manager's display is there for every context.
                val display = windowManager.defaultDisplay

                val outMetrics = DisplayMetrics()
                // Fills outMetrics with the default display's size and density.
                display.getMetrics(outMetrics)

                val density = outMetrics.density

                val anchorWidth = anchorView.width.toFloat()
                // An anchor that is not laid out yet has width 0, so the full screen width is
                // used. Example: 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
                val adWidthPixelValue = if (anchorWidth == 0f) {
                    outMetrics.widthPixels.toFloat()
                } else {
                    anchorWidth
                }
                val adWidth = (adWidthPixelValue / density).toInt()
                // The SDK chooses the banner height for that dp width in the current orientation.
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
            }
            BannerSize.MEDIUM_RECTANGLE -> AdSize.MEDIUM_RECTANGLE
            BannerSize.LARGE_BANNER -> AdSize.LARGE_BANNER
        }
        adView.setAdSize(adSize)

        withContext(Dispatchers.Main) {
            // Full width, with the height wrapping the ad.
            adView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return adView
    }

    suspend fun renderAd(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        adSlot: AdSlot,
        adViewContainer: ViewGroup
    ) {
        val adType = adSlot.config.adType
        // instantiate a shimmer placeholder sized like the ad and load the ad inside it.
        val shimmerPlaceholder = ShimmerPlaceholder(context)
        // The placeholder is sized like the ad it stands for. Type 5 takes the container's current
        // height, which is 0 before layout, and the fullscreen type uses the screen height in
        // pixels.
        val height = when (adType) {
            is NativeAdType -> when (adType.layoutRes) {
                R.layout.zendavia_native_small_view -> ContextUtils.dpToPx(context, 120)
                R.layout.zendavia_native_medium_view -> ContextUtils.dpToPx(context, 350)
                R.layout.zendavia_native_custom_fullscreen_layout_type_1 ->
                    context.resources.displayMetrics.heightPixels
                R.layout.zendavia_native_custom_layout_type_3 -> ContextUtils.dpToPx(context, 72)
                R.layout.zendavia_native_custom_layout_type_5 -> adViewContainer.height
                else -> {
                    // measure the layout itself to get its natural height.
                    val layout = LayoutInflater.from(shimmerPlaceholder.context)
                        .inflate(adType.layoutRes, null)
                    // Inflated with no parent and measured UNSPECIFIED both ways, so
                    // measuredHeight is the layout's natural height.
                    layout.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    layout.measuredHeight
                }
            }
            is BannerAdType -> when (adType.size) {
                // Dp heights of the three banner sizes: 50 for adaptive, 250 for medium rectangle,
                // 100 for large banner.
                BannerSize.ADAPTIVE -> ContextUtils.dpToPx(context, 50)
                BannerSize.MEDIUM_RECTANGLE -> ContextUtils.dpToPx(context, 250)
                BannerSize.LARGE_BANNER -> ContextUtils.dpToPx(context, 100)
            }
        }
        shimmerPlaceholder.setCustomHeight(height)

        when (adType) {
            is BannerAdType -> {
                val adView = createBannerView(context, adSlot, adType)
                // A null or empty unit id in the slot config falls back to the banner unit from
                // preferences.
                val adUnitId = adSlot.config.adUnitId.takeUnless { it.isNullOrEmpty() }
                    ?: appPreferences.getAdUnitBanner()

                // The listener sends null for a load and the error for a failure. awaitClose keeps
                // the flow open, so collect does not end after the first result, and renderAd
                // stays suspended until its coroutine is cancelled.
                callbackFlow<LoadAdError?> {
                    adView.adUnitId = adUnitId
                    adView.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            trySend(null)
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            trySend(error)
                        }
                    }
                    adView.loadAd(AdRequest.Builder().build())
                    awaitClose()
                }
                    .map { error ->
                        if (error == null) {
                            // The same adView created above becomes the success payload.
                            SuccessResult(adView)
                        } else {
                            ErrorResult(IllegalStateException(error.message))
                        }
                    }
                    .onStart { emit(LoadingResult) }
                    .catch { emit(ErrorResult(it)) }
                    .collect { state ->
                        applyLoadingState(adViewContainer, shimmerPlaceholder, state)
                        // Clears the container, dropping the placeholder, before the banner goes
                        // in, so only the ad remains.
                        if (state is SuccessResult) {
                            adViewContainer.removeAllViews()
                            adViewContainer.addView(adView)
                        }
                    }
            }
            is NativeAdType -> {
                // Inflated with the anchor's context so the template takes that context's theme.
                val view = LayoutInflater.from(adSlot.anchorView.context)
                    .inflate(adType.layoutRes, null)
                // Only a TemplateView can take a NativeAd; any other layout ends rendering with
                // the container unchanged.
                if (view !is TemplateView) return

                // For preloaded natives the empty template is added at once and fills when
                // nativeStateFlow holds a NativeAd. The collector is tied to lifecycleOwner, and
                // renderAd returns without waiting for it.
                if (adType.usePreloaded) {
                    // show the preloaded native ad as soon as it is available.
                    lifecycleOwner.lifecycleScope.launchWhenCreated {
                        nativeStateFlow.collect { state ->
                            if (state is SuccessResult) {
                                (state.data as? NativeAd)?.let { view.setNativeAd(it) }
                            }
                        }
                    }
                    adViewContainer.removeAllViews()
                    adViewContainer.addView(view)
                    return
                }

                // Here only a null unit id falls back to the preference value.
                val adUnitId = adSlot.config.adUnitId ?: appPreferences.getAdUnitNative()

                // A one-shot flow: Loading first, then loadNativeAd's result, after which collect
                // returns.
                flow { emit(loadNativeAd(context, adUnitId)) }
                    .onStart { emit(LoadingResult) }
                    .catch { emit(ErrorResult(it)) }
                    .collect { state ->
                        applyLoadingState(adViewContainer, shimmerPlaceholder, state)
                        if (state is SuccessResult) {
                            (state.data as? NativeAd)?.let { view.setNativeAd(it) }
                            // The container is cleared before the filled template is added, so the
                            // placeholder does not stay beside it.
                            adViewContainer.removeAllViews()
                            adViewContainer.addView(view)
                        }
                    }
            }
        }
    }

    suspend fun observeBannerState(ownerScope: LifecycleCoroutineScope) {
        // A banner that is loading or loaded is kept; Idle and Error go on to a new load.
        if (bannerAdState.value is LoadingResult) return
        if (bannerAdState.value is SuccessResult) return

        // A banner is preloaded only when the preferred preload format is BANNER.
        if (appPreferences.getPreloadAdFormat() == AdFormat.BANNER) {
            bannerJob?.cancel()
            // Runs in ownerScope, so the load is cancelled along with that owner.
            bannerJob = ownerScope.launch(Dispatchers.Default) {
                bannerAdState.value = LoadingResult
                withContext(Dispatchers.Main) {
                    // The AdView is created and configured on the main thread.
                    val adView = AdView(applicationContext).apply {
                        setAdSize(AdSize.BANNER)
                        adUnitId = appPreferences.getAdUnitBanner()
                        adListener = object : AdListener() {
                            override fun onAdFailedToLoad(error: LoadAdError) {
                                // This failure path can replace the Success set below once the
                                // load fails.
                                bannerAdState.value = ErrorResult(IllegalStateException(error.message))
                            }
                        }
                        loadAd(AdRequest.Builder().build())
                    }
                    // Loaded here means the AdView was created and loadAd was called. Set on the
                    // main thread before the listener can run there, so a failed load's Error is
                    // not overwritten, and the next app start loads it again.
                    bannerAdState.value = SuccessResult(adView)
                }
            }
        }
    }

    suspend fun observeNativeState(ownerScope: LifecycleCoroutineScope) {
        // A native ad that is loading or loaded is kept; Idle and Error pass.
        if (nativeAdState.value is LoadingResult) return
        if (nativeAdState.value is SuccessResult) return

        // A value of -1 turns native preloading off.
        if (appPreferences.getNativePreloadValue() != -1) {
            val purchaseState = BillingManager.purchaseState.value
            // A purchased user gets Error with "Not free status" unless the state is already
            // Error; in both cases nothing loads.
            if (purchaseState is SuccessResult && purchaseState.data == PurchaseState.PURCHASED) {
                // purchased users get no native ads.
                if (nativeAdState.value !is ErrorResult) {
                    nativeAdState.value = ErrorResult(IllegalStateException("Not free status"))
                    return
                }
            } else {
                nativeJob?.cancel()
                // The job sets Loading, then runs the load on Main and stores whatever DataResult
                // it resumes with.
                nativeJob = ownerScope.launch(Dispatchers.IO) {
                    nativeAdState.value = LoadingResult
                    nativeAdState.value = withContext(Dispatchers.Main) {
                        loadNativeAd(applicationContext, appPreferences.getAdUnitNative())
                    }
                }
            }
        }
    }

    /**
     * INTERSTITIAL AND EXIT DIALOG ADS.
     */

    /** The interstitial: a SuccessResult holding the InterstitialAd once loaded. */
    val interstitialState = MutableStateFlow<DataResult>(IdleResult)

    /** Emits when a shown interstitial has closed or could not be shown. */
    val interstitialEvents = MutableSharedFlow<Unit>()

    /** The exit dialog's banner, loaded with the exit-dialog ad unit. */
    val state = MutableStateFlow<DataResult>(IdleResult)

    /**
     * Loads an interstitial into interstitialState. Its full-screen callback loads the next one on
     * [ownerScope] once this one is dismissed.
     */
    suspend fun loadInterstitial(
        ownerScope: LifecycleCoroutineScope = ProcessLifecycleOwner.get().lifecycleScope
    ) {
        // The unit id is read once and shared by the load, the full-screen callback and the
        // paid-event coroutine.
        val adUnitId = appPreferences.getAdUnitInterstitial()
        // The loader runs on the main thread; the map below casts its result to InterstitialAd.
        flow { emit(withContext(Dispatchers.Main) { InterstitialLoader(applicationContext, adUnitId).load() }) }
            .map<Any?, DataResult> { ad ->
                (ad as InterstitialAd).setFullScreenContentCallback(
                    AdFullScreenCallback(this@AdsViewModel, adUnitId, ownerScope)
                )
                // A paid-event coroutine is started in ownerScope for this ad.
                ownerScope.launch(block = AdPaidEventCoroutine(ad, this@AdsViewModel, adUnitId, 0))
                // A Success is emitted only after the callback and paid-event coroutine are
                // attached.
                SuccessResult(ad)
            }
            .onStart { emit(LoadingResult) }
            .catch { AdLoadErrorHandler(2).handle(this, it) }
            .collect { interstitialState.value = it }
    }

    /** Preloads the native and banner ads, then the exit dialog's banner. */
    suspend fun preloadAds(ownerScope: LifecycleCoroutineScope) {
        // Both calls only launch jobs and return, so the exit banner starts loading without
        // waiting for them.
        observeNativeState(ownerScope)
        observeBannerState(ownerScope)
        // As for the other preloads, a loading or loaded exit banner is kept.
        if (state.value is LoadingResult || state.value is SuccessResult) return
        val adUnitId = appPreferences.getExitDialogAdUnit()
        // preloadAds suspends until the exit banner has loaded or failed.
        flow { emit(withContext(Dispatchers.Main) { loadExitBanner(adUnitId) }) }
            .map<AdView, DataResult> { SuccessResult(it) }
            .onStart { emit(LoadingResult) }
            .catch { AdLoadErrorHandler(0).handle(this, it) }
            .collect { state.value = it }
    }

    /** Suspends until the banner has loaded; a failed load throws. */
    private suspend fun loadExitBanner(adUnitId: String): AdView {
        val adView = AdView(applicationContext)
        // The exit dialog uses a fixed medium rectangle size.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
        adView.adUnitId = adUnitId
        suspendCoroutine { continuation ->
            adView.adListener = BannerAdListener(this, continuation, adView)
            // The adView is returned only after BannerAdListener resumes the continuation.
            adView.loadAd(AdRequest.Builder().build())
        }
        return adView
    }
}
