/*
 * Checks ad behaviour across the app's screens under Robolectric, with a process rule that turns
 * interstitials on. Each test launches a returning user, sometimes with settings overridden, and
 * drives the UI through Host. It then inspects the banner slot, the interstitial dialog, and
 * AdManager's load states. An ad counts as present when a TextView reading "Ad" is shown inside
 * adLayout or in a dialog on screen.
 */
package ads

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.AdsAnalyticsHelper
import app.preferences.SharedInstances
import com.android.billingclient.api.StoreStandIn
import com.app.quran.ui.activities.quran.SurahActivity
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.LoadingResult
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import launcher.AppProcess
import launcher.Host
import launcher.launchReturningUser
import launcher.setSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class AdsOnScreensTest {
    @get:Rule val process = AppProcess(interstitials = true)

    /** The placeholder ad ("Ad") shows in the screen's ad slot. */
    private fun Host.slotShowsAd(): Boolean {
        // Searches the slot's view tree depth first. A hidden "Ad" text does not count, because
        // isShown needs the view and every ancestor to be visible.
        fun find(v: View): Boolean = (v is TextView && v.text.toString() == "Ad" && v.isShown) ||
            (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(view("adLayout"))
    }

    /**
     * Reads the part of the screen dump after "dialog:" and looks for an "Ad" text view there.
     * With no dialog that part is empty, so the result is false.
     */
    private val Host.interstitialShown get() = screen().substringAfter("dialog:", "").contains("TextView \"Ad\"")

    @Test
    fun everyScreenShowsAnAdInItsSlot() {
        val host = launchReturningUser(PreferenceKey.INTERSTITIAL_CAPPING to "-1")
        assertTrue("Home", host.slotShowsAd())
        // Each card opens its screen from Home, and back returns to Home before the next card is
        // tried.
        for (card in listOf("juzz", "surah", "sajdah", "bookmark")) {
            host.click(card)
            assertTrue(card, host.slotShowsAd())
            host.back()
        }
        // Secondary screens are reached through the menu, so the menu is reopened for each entry.
        for (entry in listOf("help", "support", "quranInfoView", "stopSignsView")) {
            host.menu()
            host.click(entry)
            assertTrue(entry, host.slotShowsAd())
            host.back()
        }
    }

    @Test
    fun anInterstitialShowsOnAScreenStartOnlyAfterTheCooldownAndAnotherIsLoadedWhenItCloses() {
        val host = launchReturningUser()
        val adManager = AdManagerHolder.instance!!
        // Waits in 100 ms steps until an interstitial has loaded, so the cooldown checks below
        // never meet an ad that is still loading.
        while (adManager.interstitialState.value !is SuccessResult) host.settle(100)
        // Home may have shown the first one as soon as it loaded: the user closes it.
        if (host.interstitialShown) host.back()
        val preferences = SharedInstances.getInstance()
        // Sets the stored last-shown time to the given number of seconds ago, so the cooldown is
        // tested without waiting.
        fun lastShown(secondsAgo: Long) = runBlocking { preferences.updatePreferences { it.copy(interstitialLastTimeShown = LocalDateTime.now().minusSeconds(secondsAgo)) } }

        // The last interstitial was 20 s ago, so opening juzz must not show another.
        lastShown(20)
        host.click("juzz")
        assertFalse("within the 30 s cooldown", host.interstitialShown)
        host.back()
        // The last interstitial was 31 s ago, just past the cooldown, so opening surah must show
        // one.
        lastShown(31)
        // Kept so the test can later check that a different loaded ad replaced the one shown.
        val first = adManager.interstitialState.value
        host.click("surah")
        assertTrue(host.interstitialShown)
        // Back closes only the interstitial; the surah screen stays current.
        host.back()
        assertFalse(host.interstitialShown)
        assertEquals(SurahActivity::class.java, host.current?.javaClass)
        // Closing it stored the time the cooldown counts from, and the next one is loaded.
        assertTrue(runBlocking { preferences.getInterstitialLastTimeShown2() }!!.isAfter(LocalDateTime.now().minusSeconds(5)))
        assertTrue(adManager.interstitialState.value is SuccessResult && adManager.interstitialState.value != first)
    }

    @Test
    fun theLaunchFlowSignalsWhenItCanShowNoInterstitial() {
        val host = launchReturningUser(PreferenceKey.INTERSTITIAL_CAPPING to "-1")
        val adManager = AdManagerHolder.instance!!
        while (adManager.interstitialState.value !is SuccessResult) host.settle(100)
        // Changed after the ad has loaded, so both calls below run under the new capping value.
        setSetting(PreferenceKey.INTERSTITIAL_CAPPING, "0")
        val home = host.current as AppCompatActivity
        var signals = 0
        // Counts every noInterstitialShown emission while Home's lifecycle scope is active.
        home.lifecycleScope.launch { AdsAnalyticsHelper.noInterstitialShown.collect { signals++ } }

        // Forces a loading state, so showInterstitialIfReady finds no ready ad.
        adManager.interstitialState.value = LoadingResult
        AdsAnalyticsHelper.showInterstitialIfReady(home, false)
        host.settle(100)
        assertEquals("the next one is still loading", 1, signals)
        // Removing the manager tests the second path that must still emit the signal.
        AdManagerHolder.instance = null
        AdsAnalyticsHelper.showInterstitialIfReady(home, false)
        host.settle(100)
        assertEquals("no ad manager", 2, signals)
        assertFalse(host.interstitialShown)
    }

    @Test
    fun aBuyerSeesNoAds() {
        // A premium purchase is recorded before launch, so the app starts as a buyer.
        StoreStandIn.purchase("premium_yearly", true)
        val host = launchReturningUser()
        assertFalse(host.interstitialShown)
        assertFalse(host.slotShowsAd())
        host.menu()
        host.click("support")
        assertFalse(host.interstitialShown)
        assertFalse(host.slotShowsAd())
    }

    @Test
    fun aFailedLoadLeavesTheSlotEmpty() {
        // Empty banner and native unit ids make every slot load fail.
        val host = launchReturningUser(
            PreferenceKey.AD_UNIT_BANNER to "", PreferenceKey.AD_UNIT_NATIVE to "", PreferenceKey.INTERSTITIAL_CAPPING to "-1"
        )
        host.menu()
        host.click("support")
        // No child at all may remain in the slot, neither an ad nor a loading placeholder.
        assertEquals(0, (host.view("adLayout") as ViewGroup).childCount)
        host.back()
        host.menu()
        host.click("help")
        assertEquals(0, (host.view("adLayout") as ViewGroup).childCount)
    }

    @Test
    fun aFailedBannerPreloadEndsAsAnError() {
        // PRELOAD_AD_FORMAT 0 together with an empty banner unit id makes the banner preload fail.
        val host = launchReturningUser(
            PreferenceKey.PRELOAD_AD_FORMAT to "0", PreferenceKey.AD_UNIT_BANNER to "", PreferenceKey.INTERSTITIAL_CAPPING to "-1"
        )
        val banner = AdManagerHolder.instance!!.bannerAdState
        // One second lets the failed preload finish; if the state is not an error, the assertion
        // message prints it.
        host.settle(1000)
        assertTrue(banner.value.toString(), banner.value is ErrorResult)
    }
}
