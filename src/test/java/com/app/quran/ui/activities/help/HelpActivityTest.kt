/*
 * Covers the help pager as both the first-run onboarding and the help screen opened later from the
 * side menu. A fresh Host starts with no stored first-run flag, so launch lands on Help. There the
 * test pages through three tabs, checks which navigation buttons show on each, and finishes on
 * Home with the flag saved so the next launch skips Help. When opened from the menu, the same
 * pager also shows a back button and returns to the existing Home instead of starting a new one.
 */
package com.app.quran.ui.activities.help

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.app.quran.ui.activities.home.HomeActivity
import com.google.android.material.tabs.TabLayout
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

@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {
    @get:Rule val process = AppProcess()

    /**
     * The same preference file the app writes its first-run flag into.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Quran_Smile_Pref", Context.MODE_PRIVATE)

    /**
     * Checks the exact set of visible buttons in this fixed order, so a button that should be
     * hidden but shows also fails.
     */
    private fun Host.shown(vararg ids: String) = listOf("btn_back", "btn_next", "connect", "back").filter { view(it).isShown }.also { assertEquals(ids.toList(), it) }

    @Test
    fun firstRunPagesThroughHelpAndEndsOnHomeWithTheFlagStored() {
        val host = Host(out = {}).launch()
        assertEquals(HelpActivity::class.java, host.current?.javaClass)
        assertEquals(3, (host.view("tabLayout") as TabLayout).tabCount)
        host.shown("btn_next")
        host.click("btn_next")
        host.shown("btn_back", "btn_next")
        host.click("btn_next")
        // Two taps of next reach index 2, the last of the three tabs, where only connect shows.
        assertEquals(2, (host.view("view_pager2") as ViewPager2).currentItem)
        host.shown("connect")
        host.click("connect")
        assertEquals(HomeActivity::class.java, host.current?.javaClass)
        assertTrue(prefs.getBoolean("ab.first.run", false))

        // A second launch in the same process reads the stored flag and goes straight to Home.
        val next = Host(out = {}).launch()
        assertEquals(HomeActivity::class.java, next.current?.javaClass)
    }

    @Test
    fun helpOpenedFromTheMenuClosesBackToTheOneHome() {
        val host = launchReturningUser()
        val home = host.current
        host.menu()
        host.click("help")
        host.shown("btn_next", "back")
        host.click("btn_next")
        host.click("btn_back")
        host.shown("btn_next", "back")
        host.click("back")
        // Back must return to the Home that opened Help, and that Home must not be finishing, so
        // Help did not restart or close it.
        assertSame(home, host.current)
        assertFalse(home!!.isFinishing)
        // Its finish card, with the first run already done, also ends on that Home.
        host.menu()
        host.click("help")
        host.click("btn_next")
        host.click("btn_next")
        host.click("connect")
        assertSame(home, host.current)
        assertFalse(home.isFinishing)
    }
}
