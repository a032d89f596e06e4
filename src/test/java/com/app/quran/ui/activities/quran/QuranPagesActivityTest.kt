/*
 * Drives the page reader: opening it the way each caller does, page turns and the stored position,
 * sound and night mode, sharing a page image and the bookmark dialog. Tests either start the
 * reader straight from an intent built by open or reach it from Home, then read the pager, the
 * stored preferences, the shadow media player and content resolver, the recorded intents and the
 * bookmark DAO. The header text compared by pageAndSurah is the check on which page is shown.
 */
package com.app.quran.ui.activities.quran

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import com.app.quran.ui.activities.bookmark.db.MyDatabase
import com.app.quran.ui.activities.home.HomeActivity
import launcher.AppProcess
import launcher.Host
import launcher.launchReturningUser
import launcher.pageAndSurah
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

@RunWith(RobolectricTestRunner::class)
class QuranPagesActivityTest {
    @get:Rule val process = AppProcess()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("Quran_Smile_Pref", Context.MODE_PRIVATE)

    private fun open(vararg extras: Pair<String, Any>): Host {
        val intent = Intent(app, QuranPagesActivity::class.java)
        // Only Int and String values are supported; any other value type fails the String cast.
        for ((key, value) in extras) if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as String)
        return Host(out = {}).launch(intent = intent)
    }

    private val Host.reader get() = current as QuranPagesActivity

    @Test
    fun eachCallerOpensThePageItMeans() {
        assertEquals("Page No      68 / Surah No  3 ", open("pos" to 2).pageAndSurah())
        // The asserts give these pairs: callpage 605 shows page 245, callpage2 793 shows page 57,
        // and gopage "4" opens surah 4 at page 106.
        assertEquals("Page No      245 / Surah No  7 ", open("calling-activity" to 1001, "callpage" to 605).pageAndSurah())
        assertEquals("Page No      106 / Surah No  4 ", open("calling-activity" to 1002, "gopage" to "4").pageAndSurah())
        assertEquals("Page No      29 / Surah No  2 ", open("calling-activity" to 1003, "pos" to 1).pageAndSurah())
        assertEquals("Page No      57 / Surah No  2 ", open("calling-activity" to 1004, "callpage2" to 793).pageAndSurah())
        // Page 25 is shown where the code numbers it, between pages 24 and 26.
        val pager = open("calling-activity" to 1004, "callpage2" to 825).reader.viewPager
        // The pager holds the current page and one neighbour on each side, so three drawables are
        // expected.
        val shown = (0 until pager.childCount).map { shadowOf((pager.getChildAt(it) as ImageView).drawable).createdFromResId }
        assertEquals(setOf(R.drawable.page24, R.drawable.page25, R.drawable.page26), shown.toSet())
    }

    @Test
    fun aPageTurnIsRememberedAndResumeReturnsToIt() {
        val host = launchReturningUser()
        host.click("resume")
        // Resume with nothing saved opens page 1.
        assertEquals("Page No      1 / Surah No  1 ", host.pageAndSurah())
        // Each 600 px drag turns one page; after two turns both the pager item and the stored
        // "page" read 847, and Resume then shows page 3.
        host.drag("pager", 600f)
        host.drag("pager", 600f)
        assertEquals(847, host.reader.viewPager.currentItem)
        assertEquals(847, prefs.getInt("page", -1))
        // A turn stores the juzz number as a string alongside the page.
        assertEquals("1", prefs.getString("juzz_no", null))
        host.back()
        assertEquals(HomeActivity::class.java, host.current?.javaClass)
        assertEquals("Resume", host.text("resumeText"))
        host.click("resume")
        assertEquals("Page No      3 / Surah No  2 ", host.pageAndSurah())
    }

    @Test
    fun soundAndNightModeStayAsSetAcrossAPageTurnAndAReopen() {
        val host = open("pos" to 2)
        host.click("voice")
        host.click("nightmode")
        val player = host.reader.mediaPlayer
        host.drag("pager", 600f)
        assertTrue(host.reader.isVoiceEnabled && host.reader.isDarkEnabled)
        // The turn played its sound on a new player, and the old one was released.
        assertNotSame(player, host.reader.mediaPlayer)
        // END is the state of a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        host.back()

        // Both toggles are read back from storage on a new open, and turning them off is stored
        // the same way.
        val again = open("pos" to 2)
        assertTrue(again.reader.isVoiceEnabled && again.reader.isDarkEnabled)
        again.click("voice")
        again.click("nightmode")
        val reopened = open("pos" to 2)
        assertTrue(!reopened.reader.isVoiceEnabled && !reopened.reader.isDarkEnabled)
    }

    @Test
    fun shareSavesThePageImageAndOffersItInAChooser() {
        val host = open("pos" to 2)
        host.click("share")
        // Exactly one external intent, the chooser, is expected from a share.
        val chooser = host.externalIntents.single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/jpeg", send.type)
        val saved = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        // The stream URI handed out is a child of the single MediaStore insert, so the shared
        // image is the one just saved.
        assertEquals(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.toString().substringBeforeLast('/'), saved.uri.toString())
    }

    @Test
    fun theBookmarkDialogAddsAndRemovesThePage() {
        val host = open("calling-activity" to 1004, "callpage2" to 793)
        val dao = MyDatabase.getDatabase(app)!!.dao()
        host.click("checkbookmark")
        // The dialog's button says Add or Remove depending on whether the shown page is already
        // saved.
        assertEquals("Add Bookmark", host.text("btn_save"))
        host.click("btn_save")
        assertEquals("Bookmark Added", ShadowToast.getTextOfLatestToast())
        val row = dao.getBookMarkList().single()
        // The saved row carries the page value and the two surah strings the bookmark list tests
        // also use.
        assertEquals(listOf(793, "Surah No  2 ", "Surah is البقرة "), listOf(row.pageNumber, row.surahNumber, row.surahName))

        host.click("checkbookmark")
        assertEquals("Remove Bookmark", host.text("btn_save"))
        host.click("btn_save")
        assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast())
        assertTrue(dao.getBookMarkList().isEmpty())
    }

    @Test
    fun theBookmarkDialogActsOnThePageShownNotTheOneLastSaved() {
        val dao = MyDatabase.getDatabase(app)!!.dao()
        val first = open("pos" to 2)
        first.click("checkbookmark")
        first.click("btn_save")
        // Page 850 is pager position 0, so opening it selects no page and "page" still holds 782.
        val last = open("pos" to 114)
        last.click("checkbookmark")
        assertEquals("Add Bookmark", last.text("btn_save"))
        last.click("btn_save")
        assertEquals("Bookmark Added", ShadowToast.getTextOfLatestToast())
        last.click("checkbookmark")
        assertEquals("Remove Bookmark", last.text("btn_save"))
        last.click("btn_save")
        assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast())
        // Only the first page's bookmark survives, so add and remove on the second reader both
        // used the page on screen rather than the stored "page".
        assertEquals(listOf(782), dao.getBookMarkList().map { it.pageNumber })
    }
}
