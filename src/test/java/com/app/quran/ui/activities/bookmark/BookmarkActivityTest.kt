/*
 * Drives the bookmark list end to end: rows are written straight through the database DAO, the app
 * is started as a returning user, and the list is opened from Home. Each test then taps rows,
 * their delete buttons or delete-all and checks both the database and the visible rows. Each row
 * shows a page label, not the stored value; the asserts show 793 as 57, 782 as 68 and 700 as 150,
 * and tapping a row opens the reader at that label's page.
 */
package com.app.quran.ui.activities.bookmark

import android.widget.ListView
import android.widget.TextView
import com.app.quran.ui.activities.bookmark.db.MyDatabase
import com.app.quran.ui.activities.home.HomeActivity
import launcher.AppProcess
import launcher.Host
import launcher.launchReturningUser
import launcher.pageAndSurah
import norsaren.Bookmark
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

@RunWith(RobolectricTestRunner::class)
class BookmarkActivityTest {
    @get:Rule val process = AppProcess()

    /**
     * A getter, so each use asks MyDatabase again for its DAO.
     */
    private val dao get() = MyDatabase.getDatabase(RuntimeEnvironment.getApplication())!!.dao()

    /** Saves bookmarks at these pager positions, as the reader's dialog does, then opens the list from Home. */
    private fun bookmarks(vararg positions: Int): Host {
        for (p in positions) dao.add(Bookmark(pageNumber = p, surahNumber = "Surah No  2 ", surahName = "Surah is البقرة "))
        return launchReturningUser().apply { click("bookmark") }
    }

    /** The pages that the rows on screen show. */
    private fun Host.pages(): List<String> {
        val list = view("listViewBookmarkd") as ListView
        // Only rows that the ListView has laid out as children are read, which covers these short
        // lists.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_serial).text.toString() }
    }

    @Test
    fun theSavedBookmarksAreListedAndATapOpensItsPage() {
        val host = bookmarks(793, 782)
        // Rows keep the order the bookmarks were saved in, not page order.
        assertEquals(listOf("57.", "68."), host.pages())
        host.row("listViewBookmarkd", 1)
        assertEquals("Page No      68 / Surah No  3 ", host.pageAndSurah())
    }

    @Test
    fun deleteRemovesExactlyTheTappedBookmarkAndAfterTheLastTheEmptyStateShows() {
        val host = bookmarks(793, 782, 700)
        // Deleting the middle row must leave its neighbours, both in the table and on screen,
        // which shows the position tapped maps to the right record.
        host.row("listViewBookmarkd", 1, "delete")
        assertEquals(listOf(793, 700), dao.getBookMarkList().map { it.pageNumber })
        assertEquals(listOf("57.", "150."), host.pages())
        host.row("listViewBookmarkd", 1, "delete")
        host.row("listViewBookmarkd", 0, "delete")
        assertTrue(dao.getBookMarkList().isEmpty())
        // Both empty-state views must be shown after the last single delete, not only after
        // delete-all.
        assertTrue(host.view("noData").isShown && host.view("noBookmark").isShown)
    }

    @Test
    fun deleteAllEmptiesTheListTheNextVisitShowsTheEmptyStateAndBackCloses() {
        val host = bookmarks(793, 782)
        host.click("deleteAll")
        assertTrue(dao.getBookMarkList().isEmpty() && host.pages().isEmpty() && host.view("noData").isShown)
        host.click("back")
        // Opening the list again from Home reads the now-empty table, so the empty state shows on
        // a fresh screen too.
        host.click("bookmark")
        assertTrue(host.view("noData").isShown)
        host.click("back")
        assertEquals(HomeActivity::class.java, host.current?.javaClass)
    }
}
