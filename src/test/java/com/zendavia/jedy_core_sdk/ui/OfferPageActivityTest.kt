/*
 * Tests the paid-offer screens: the subscription offer and the one-time offer, opened from Home's
 * premium badge or from a launch route. They also cover how BillingManager restores purchases
 * through StoreStandIn. Tests drive the app through Host. They read products the store was asked
 * to sell from StoreStandIn.flows, and purchase state from PromoManager. Billing tests instead
 * step the process lifecycle and the main looper by hand.
 */
package com.zendavia.jedy_core_sdk.ui

import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ads.PromoManager
import app.billing.BillingManager
import app.preferences.AppPreferences
import com.android.billingclient.api.StoreStandIn
import com.app.quran.app.App
import com.app.quran.ui.activities.home.HomeActivity
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import launcher.AppProcess
import launcher.Host
import launcher.launchReturningUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfferPageActivityTest {
    @get:Rule val process = AppProcess()

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the app as a returning user with these settings; a launch route's page takes a while. */
    private fun home(vararg settings: Pair<PreferenceKey, String>): Host =
        launchReturningUser(*settings).apply { if (settings.isNotEmpty()) settle(3000) }

    /**
     * A getter, so each read asks PromoManager again after whatever the test did.
     */
    private val purchased get() = PromoManager.getInstance(app).isPurchased()

    @Test
    fun premiumBadgeOpensTheOfferForTheDefaultProductPurchaseEndsUnpaidAndCloseReturnsHome() {
        val host = home()
        val home = host.current
        host.click("premium")
        assertEquals(OfferPageActivity::class.java, host.current?.javaClass)
        // The price and trial text are built from the product details StoreStandIn returns.
        assertEquals("3 days free, then $1.99 / week. Cancel anytime.", host.text("offer_page_purchase_description_text"))
        assertEquals(4, (host.view("offer_page_features_list") as RecyclerView).adapter?.itemCount)
        assertTrue(host.view("offer_page_close_btn").isShown)
        assertFalse(host.view("offer_page_try_limited_version_btn").isShown)

        // The click only starts a billing flow for the weekly product. No purchase completes, so
        // the offer stays open and nothing counts as bought.
        host.click("offer_page_purchase_btn")
        assertEquals(listOf("premium_weekly"), StoreStandIn.flows)
        assertEquals(OfferPageActivity::class.java, host.current?.javaClass)
        assertFalse(purchased)

        host.click("offer_page_close_btn")
        // assertSame shows that Home was kept in the stack and brought back, not built anew.
        assertSame(home, host.current)
    }

    @Test
    fun theLaunchRouteOpensTheOfferFirstAndTryLimitedVersionGoesHome() {
        val host = home(PreferenceKey.APP_LAUNCH_ROUT_MODE to "3", PreferenceKey.ALWAYS_SHOW_TRY_LIMITED_VERSION_BUTTON to "true")
        assertEquals(OfferPageActivity::class.java, host.current?.javaClass)
        // On the launch route the close button is hidden, leaving try-limited-version as the way
        // out.
        assertFalse(host.view("offer_page_close_btn").isShown)
        host.click("offer_page_try_limited_version_btn")
        assertEquals(HomeActivity::class.java, host.current?.javaClass)
    }

    @Test
    fun aPurchaseLeavesTheOfferAndHomeDropsItsBadge() {
        val host = home()
        host.click("premium")
        // Bought elsewhere on the device, not yet acknowledged: the app acknowledges it.
        StoreStandIn.purchase("premium_monthly", false)
        // Gives the app time to receive the purchase update, acknowledge it, and leave the offer
        // page.
        host.settle(1000)
        assertTrue(purchased)
        assertEquals(HomeActivity::class.java, host.current?.javaClass)
        // Once bought, Home hides its premium badge.
        assertFalse(host.view("premium").isShown)
    }

    @Test
    fun theOneTimeOfferShowsTheStruckOldPriceAndSellsTheOneTimeProduct() {
        // Route mode "2" with the one-time start session at "0" is expected to open the one-time
        // offer page at launch.
        val host = home(PreferenceKey.APP_LAUNCH_ROUT_MODE to "2", PreferenceKey.ONETIME_START_SESSION to "0")
        assertEquals(OfferOneTimePageActivity::class.java, host.current?.javaClass)
        val old = host.view("offer_one_time_page_purchase_amount_text") as TextView
        assertEquals("$19.99", old.text.toString())
        // The old price's paint has the strike-through bit set.
        assertTrue(old.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("$9.99", host.text("offer_one_time_page_purchase_amount_one_time_text"))
        assertEquals(4, (host.view("offer_one_time_page_features_list") as RecyclerView).adapter?.itemCount)

        host.click("offer_one_time_page_purchase_btn")
        assertEquals(listOf("premium_onetime"), StoreStandIn.flows)
        host.click("offer_one_time_page_close_btn")
        assertEquals(HomeActivity::class.java, host.current?.javaClass)
    }

    @Test
    fun aLayoutVersionThisAppLacksShowsTheBaseOfferPages() {
        // "v9" names a layout version the app has no layout for, for both offer pages.
        val host = home(
            PreferenceKey.APP_LAUNCH_ROUT_MODE to "2", PreferenceKey.ONETIME_START_SESSION to "0",
            PreferenceKey.ONE_TIME_LAYOUT_ID to "v9", PreferenceKey.OFFER_PAGE_LAYOUT_ID to "v9",
        )
        assertEquals(OfferOneTimePageActivity::class.java, host.current?.javaClass)
        // Feature rows are on screen, made from the base row layout.
        assertTrue((host.view("offer_one_time_page_features_list") as RecyclerView).childCount > 0)
        host.click("offer_one_time_page_close_btn")
        host.click("premium")
        assertEquals(OfferPageActivity::class.java, host.current?.javaClass)
        assertTrue((host.view("offer_page_features_list") as RecyclerView).childCount > 0)
    }

    @Test
    fun thePrivacyLinkOpensTheConfiguredAddress() {
        val host = home(PreferenceKey.PRIVACY_POLICY_URL to "https://reader.example/privacy")
        host.click("premium")
        // Taps the clickable span over the words "Privacy Policy", which opens the configured
        // address as an external ACTION_VIEW.
        host.link("offer_page_terms_privacy_agree_text", "Privacy Policy")
        val view = host.externalIntents.last()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://reader.example/privacy", view.dataString)
    }

    @Test
    fun billingRestoresAtStartAndRetriesWhenTheAppComesBack() {
        val billing = BillingManager.getInstance()
        // With the store unreachable from the start, both restore queries end in ErrorResult.
        StoreStandIn.available = false
        // Up to 100 rounds of looper idling plus a 20 ms sleep, roughly 2 s or more. After that it
        // throws "timed out".
        fun waitFor(test: () -> Boolean) {
            repeat(100) { if (test()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            error("timed out")
        }
        waitFor { billing.subsState.value is ErrorResult && billing.inAppState.value is ErrorResult }
        // The app goes to the background while the store is unreachable and comes back once it is there.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        StoreStandIn.available = true
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        waitFor { billing.subsState.value is SuccessResult && billing.inAppState.value is SuccessResult }
        // The store holds no subscriptions, so the restored list is empty and nothing is
        // purchased.
        assertEquals(SuccessResult(emptyList<Any>()), billing.subsState.value)
        assertFalse(purchased)
    }

    @Test
    fun billingMadeBeforeTheStoreConnectsThrowsNothing() {
        // Collects exceptions from any thread while a BillingManager is built and then closed 500
        // ms later by use.
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught += e } }
        try {
            BillingManager(app as App, AppPreferences.INSTANCE!!).use { Thread.sleep(500) }
        } finally {
            // Restored in finally, so later tests get the original handler even if construction
            // throws.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), uncaught)
    }
}
