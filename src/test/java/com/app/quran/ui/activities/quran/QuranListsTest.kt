/*
 * Checks the juzz, sajdah and surah lists, the Ayat al-Kursi shortcut and the two long text
 * screens opened from the menu. For each list a fresh returning-user launch opens the card, reads
 * the row's label through the adapter, taps the row and compares the reader's page and surah
 * header. The text screens are reached from the side menu and closed with their own back button.
 */
package com.app.quran.ui.activities.quran

import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import com.app.quran.ui.activities.home.HomeActivity
import launcher.AppProcess
import launcher.launchReturningUser
import launcher.pageAndSurah
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

@RunWith(RobolectricTestRunner::class)
class QuranListsTest {
    @get:Rule val process = AppProcess()

    @Test
    fun aRowOfEachListOpensTheReaderAtThePageOrSurahItNames() {
        // list card, row, the row's view naming the place, its text, the reader's page and surah
        for ((card, n, id, named, opened) in listOf(
            Row("juzz", 0, R.id.number, "2", "Page No      2 / Surah No  1 "),
            Row("sajdah", 7, R.id.SurahNumber, "509", "Page No      509 / Surah No  25"),
            Row("surah", 35, R.id.SurahNumber, "36", "Page No      611 / Surah No  36 "),
        )) {
            // A fresh launch per list, so the back stack never carries an earlier reader.
            val host = launchReturningUser()
            host.click(card)
            val list = host.view("list") as ListView
            // The adapter builds the row even when it is off screen, as row 35 may be, so its
            // label can be read before the tap.
            assertEquals(named, list.adapter.getView(n, null, list).findViewById<TextView>(id).text.toString())
            host.row("list", n)
            assertEquals(opened, host.pageAndSurah())
        }
    }

    /**
     * One case for the loop above: the card to open, the row index, the view id in that row and
     * the text it must show, and the header the reader must show.
     */
    private data class Row(val card: String, val n: Int, val id: Int, val named: String, val opened: String)

    @Test
    fun theAyatAlKursiShortcutOpensItsPageAndTheBackArrowClosesTheSurahList() {
        val host = launchReturningUser()
        host.click("surah")
        host.click("ayatKursi")
        /**
         * The shortcut opens the same page 57 that bookmark page 793 opens.
         */
        assertEquals("Page No      57 / Surah No  2 ", host.pageAndSurah())
        host.back()
        host.click("back")
        assertEquals(HomeActivity::class.java, host.current?.javaClass)
    }

    @Test
    fun quranInfoAndStopSignsOpenFromTheMenuShowTheirTextAndCloseWithBack() {
        val host = launchReturningUser()
        for ((item, scroll) in listOf("quranInfoView" to "scrollView2", "stopSignsView" to "scrollView")) {
            host.menu()
            host.click(item)
            // More than 500 characters shows the screen's full text has been loaded.
            assertTrue(((host.view(scroll) as ScrollView).getChildAt(0) as TextView).text.length > 500)
            host.click("back")
            assertEquals(HomeActivity::class.java, host.current?.javaClass)
        }
    }
}
