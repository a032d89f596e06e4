/*
 * Robolectric tests of the splash screen's routing. Each test builds StartActivity, then lets
 * nextScreen run the main looper until the splash starts another activity, and checks which class
 * that intent names and that the splash finished. Stored preferences and remote settings are
 * written before the activity is built, because the splash reads them when it picks a route. The
 * AppProcess rule erases them between tests.
 */
package com.app.quran.ui.activities.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.preferences.SharedInstances
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import launcher.AppProcess
import launcher.setSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    /**
     * The rule wipes stored preferences and static SDK state after each test, so flags and
     * counters written here never reach the next test.
     */
    @get:Rule val process = AppProcess()

    /**
     * Compared with the started intent's component class name as a string.
     */
    private val home = "com.app.quran.ui.activities.home.HomeActivity"

    /** Lets the splash run until it starts its next screen. */
    private fun nextScreen(splash: Activity): Intent? {
        // At most 100 rounds of 100 ms of looper time, so about 10 s. Null means the splash
        // started nothing in that span.
        for (i in 0 until 100) {
            shadowOf(splash).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The real sleep gives background threads time to post their results to the main
            // looper before the next round.
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun splashShowsVersionThenStartsHomeByItself() {
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals("1.0", splash.findViewById<TextView>(R.id.version).text.toString())

        val next = nextScreen(splash)
        assertEquals(home, next?.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun offerRouteOpensTheOfferPageOnlyWithinTodaysCap() {
        // Stored before the activity is built so the splash sees it at start-up. With route mode
        // "3", the test expects the offer page here.
        runBlocking { SharedInstances.getInstance().updatePreferences { it.copy(homeActivityLaunched = true) } }
        setSetting(PreferenceKey.APP_LAUNCH_ROUT_MODE, "3")
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        val next = nextScreen(splash)
        assertEquals(OfferPageActivity::class.java.name, next?.component?.className)
        assertTrue(next!!.getBooleanExtra(OfferPageActivity.EXTRA_FROM_SPLASH_SCREEN, false))
        assertTrue(splash.isFinishing)

        // display_offer_on_resume=1: one offer a day, so the next start goes home.
        val again = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals(home, nextScreen(again)?.component?.className)
    }

    @Test
    fun pastThePostponeCapTheSplashGoesHomeAndCountsThePostponedSession() {
        val preferences = SharedInstances.getInstance()
        // One postponed session is already counted, so this start is past the cap: it goes home
        // and the count becomes 2.
        runBlocking { preferences.updatePreferences { it.copy(postponedLaunchRoutSessions = 1) } }
        setSetting(PreferenceKey.APP_LAUNCH_ROUT_MODE, "3")
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        assertEquals(home, nextScreen(splash)?.component?.className)
        assertEquals(2, runBlocking { preferences.getPostponedLaunchRoutSessionCount() })
    }
}
