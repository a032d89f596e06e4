/*
 * Exercises the Home screen of a returning user: the date and time header, the Start or Resume
 * label, every card and menu entry, the link and share intents, surah search by number or name,
 * the side menu, the delayed promo flow, the native ad slot and the premium badge. Most tests
 * start through home, act through Host by view id name, then read either the current activity or
 * the intents that Host recorded. Screens are compared by class name, so the reader and list
 * screens are named as strings here.
 */
package com.app.quran.ui.activities.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.StoreStandIn
import com.app.quran.ui.activities.help.HelpActivity
import com.google.android.ads.nativetemplates.TemplateView
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import sidemenu.SideMenuLayout

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @get:Rule val process = AppProcess()

    /**
     * Home reads the saved reader position from this file.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Quran_Smile_Pref", Context.MODE_PRIVATE)
    private val reader = "com.app.quran.ui.activities.quran.QuranPagesActivity"

    /** Starts the app as a returning user (onboarding done) and waits for Home. */
    private fun home(): Host {
        return launchReturningUser().also { assertEquals(HomeActivity::class.java, it.current?.javaClass) }
    }

    @Test
    fun firstRunGoesToHelp() {
        // A fresh Host has no first-run flag, so the launch ends on Help even though a Home intent
        // was started on the way.
        val host = Host(out = {}).launch()
        assertEquals(HelpActivity::class.java, host.current?.javaClass)
        assertTrue(host.startedIntents.any { it.component?.className == HomeActivity::class.java.name })
    }

    @Test
    fun headerShowsTodayAndTheResumeLabelFollowsTheSavedPosition() {
        val host = home()
        // The leading space in each pattern matches how Home formats the header text.
        assertEquals(LocalDateTime.now().format(DateTimeFormatter.ofPattern(" E, dd MMM yyyy")), host.text("current_date"))
        assertEquals(HijrahDate.now().format(DateTimeFormatter.ofPattern(" MMM dd, yyyy")), host.text("current_date_hijiri"))
        assertTrue(host.text("current_Time").matches(Regex("\\d\\d:\\d\\d")))
        assertTrue(host.text("textView25") in setOf("AM", "PM"))
        assertEquals("Start", host.text("resumeText"))

        // A saved juzz number turns the label to Resume, but only once Home comes back to the
        // front, hence the trip into juzz and back.
        prefs.edit().putString("juzz_no", "3").commit()
        host.click("juzz")
        host.back()
        assertEquals("Resume", host.text("resumeText"))
    }

    @Test
    fun cardsAndMenuEntriesStartWhatTheyName() {
        val host = home()
        val screens = mapOf(
            "juzz" to "com.app.quran.ui.activities.quran.JuzzActivity",
            "surah" to "com.app.quran.ui.activities.quran.SurahActivity",
            "sajdah" to "com.app.quran.ui.activities.quran.SajdahsActivity",
            "bookmark" to "com.app.quran.ui.activities.bookmark.BookmarkActivity",
            "help" to HelpActivity::class.java.name,
            "support" to "com.app.quran.ui.activities.more.CustomerSupportActivity",
            "quranInfoView" to "com.app.quran.ui.activities.quran.QuranInfoActivity",
            "stopSignsView" to "com.app.quran.ui.activities.quran.StopSignsActivity",
            "premium" to OfferPageActivity::class.java.name,
            "resume" to reader,
        )
        // The id is passed as the assert message, so a failure names the entry that opened the
        // wrong screen or did not return to Home.
        for ((id, screen) in screens) {
            host.click(id)
            assertEquals(id, screen, host.current?.javaClass?.name)
            host.back()
            assertEquals(id, HomeActivity::class.java, host.current?.javaClass)
        }
        val started = host.startedIntents
        // The offer page must know it was opened by hand, not by the promo flow.
        assertTrue(started.first { it.component?.className == OfferPageActivity::class.java.name }
            .getBooleanExtra(OfferPageActivity.EXTRA_MANUAL_START, false))
        // With no saved position, Resume opens the reader's last position.
        val resume = started.last { it.component?.className == reader }
        // With no saved position the reader gets 850, and the next test shows that a saved page
        // 793 is sent instead.
        assertEquals(850, resume.getIntExtra("callpage2", 0))
        assertEquals(1004, resume.getIntExtra("calling-activity", 0))

        // Each of these leaves the app, so its intent is read from the external intents Host
        // recorded right after the click.
        val links = listOf("policyView", "termsAndConditionsView", "moreAppView", "shareAppView").map {
            host.click(it)
            host.externalIntents.last()
        }
        assertEquals("https://www.developer.example/privacy-policy/", links[0].dataString)
        assertEquals("https://www.developer.example/terms-conditions/", links[1].dataString)
        assertEquals(Intent.ACTION_VIEW, links[2].action)
        val share = links[3].getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text ends in the store link for the running package name.
        assertEquals("Quran Offline:\nhttps://play.google.com/store/apps/details?id=${host.current!!.packageName}",
            share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun resumeOpensTheSavedPage() {
        prefs.edit().putInt("page", 793).commit()
        val host = home()
        host.click("resume")
        assertEquals(793, host.startedIntents.last().getIntExtra("callpage2", 0))
    }

    @Test
    fun searchByNumberOpensTheSurahOrSaysWhatIsWrong() {
        val host = home()
        // Each bad input must show its own message, keep Home open and clear the field.
        for ((input, toast) in listOf("" to "Please enter a surah number", "0" to "Surah number must be at least 1",
            "115" to "Surah number must be at most 114", "two" to "Please enter a valid surah number")) {
            host.type("searchSurah", input)
            host.ime("searchSurah")
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals(HomeActivity::class.java, host.current?.javaClass)
            assertEquals("", host.text("searchSurah"))
        }
        // Surrounding spaces are trimmed, so " 114 " is accepted as the highest valid number.
        host.type("searchSurah", " 114 ")
        host.ime("searchSurah")
        assertEquals(reader, host.current?.javaClass?.name)
        assertEquals("114", host.startedIntents.last().getStringExtra("gopage"))
        assertEquals(1002, host.startedIntents.last().getIntExtra("calling-activity", 0))
    }

    @Test
    fun pickingANameOpensThatSurah() {
        val host = home()
        // The typed prefix fills the suggestion list; row 0 here is the surah sent as "18".
        host.type("searchSurah", "Al-Ka")
        host.row("searchSurah", 0)
        assertEquals(reader, host.current?.javaClass?.name)
        assertEquals("18", host.startedIntents.last().getStringExtra("gopage"))
    }

    @Test
    fun sideMenuOpensFromTheToolbarButtonAndByDragging() {
        val host = home()
        val menu = host.view("srn_root_layout") as SideMenuLayout
        host.menu()
        assertTrue(menu.isMenuOpened)
        host.menu()
        assertTrue(menu.isMenuClosed)
        // A 300 px drag across the home view opens the menu without the toolbar button.
        host.drag("home", 300f)
        assertTrue(menu.isMenuOpened)
    }

    @Test
    fun fiveSecondsAfterOpeningHomeRunsThePromoFlow() {
        val host = home()
        // With route mode 3 the promo flow has not run at 4 s and has opened the offer page by 5.5
        // s, which brackets its 5 s delay.
        setSetting(PreferenceKey.APP_LAUNCH_ROUT_MODE, "3")
        host.settle(4000)
        assertEquals(HomeActivity::class.java, host.current?.javaClass)
        host.settle(1500)
        assertEquals(OfferPageActivity::class.java, host.current?.javaClass)
    }

    @Test
    fun theNativeAdSlotShowsTheLoadedAd() {
        val host = home()
        // The loaded ad is added as the first child of the slot.
        assertTrue((host.view("adLayout") as ViewGroup).getChildAt(0) is TemplateView)
    }

    @Test
    fun premiumBadgeIsHiddenForABuyer() {
        val host = home()
        assertEquals(View.VISIBLE, host.view("premium").visibility)
        StoreStandIn.purchase("premium_weekly", true)
        // The badge is refreshed when Home comes back to the front, so a trip into juzz and back
        // is needed after the purchase.
        host.click("juzz")
        host.back()
        assertFalse(host.view("premium").isShown)
    }
}
