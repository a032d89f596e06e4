/*
 * Lists the stored bookmarks, or shows an empty-state image and text when there are none, and
 * opens the bookmarked page in QuranPagesActivity when a row is tapped. onCreate first checks that
 * the layout has every required view and shows a small banner. It then loads all bookmarks
 * synchronously through the Room DAO, and only after that builds the adapter through populateList.
 * The bookmarks list backs both the adapter and the click handling, so row positions index
 * straight into it. Back and delete-all clicks go to BookmarkClickListener with codes 0 and 1.
 */
package com.app.quran.ui.activities.bookmark

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.e1_2
import androidx.room.j0_2

import com.app.quran.ui.activities.bookmark.db.AppsDao
import com.app.quran.ui.activities.bookmark.db.MyDatabase
import com.app.quran.ui.activities.quran.QuranPagesActivity

import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle

import config.AdConfig
import config.BannerAdType
import config.BannerSize
import config.AdSlot

import app.quran.adapters.BookmarkAdapter

import clicks.BookmarkClickListener

import androidx.appcompat.app.AppCompatActivity

import norsaren.Bookmark

import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

import app.ads.AdsAnalyticsHelper

class BookmarkActivity : AppCompatActivity(), AdapterView.OnItemClickListener {

    /**
     * Stays null when there are no bookmarks, because populateList is then never called.
     */
    var adapter: BookmarkAdapter? = null
    lateinit var listView: ListView
    var database: MyDatabase? = null
    var dao: AppsDao? = null
    /**
     * Replaced by the DAO result in onCreate; onItemClick indexes into it by row position.
     */
    var bookmarks: List<Bookmark> = mutableListOf()
    lateinit var binding: e1_2

    /**
     * Sets the shared BookmarkAdapter.azkarList to the same list as the instance. Call it only after
     * bookmarks has been loaded.
     */
    fun populateList() {
        val bookmarkList = bookmarks
        val adapter = BookmarkAdapter(this, R.layout.bookmark_content, bookmarkList)
        adapter.activity = this
        BookmarkAdapter.azkarList = bookmarkList
        this.adapter = adapter
        listView.adapter = adapter
        listView.onItemClickListener = this
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val white = getColor(R.color.white)

        enableEdgeToEdge(SystemBarStyle.light(white, white))

        // Inflated without a parent so the required-view checks can run before setContentView
        // attaches it.
        val view = layoutInflater.inflate(R.layout.activity_bookmark, null, false)

        // Looks up every required view; the id of the first missing one is reported
        binding = run {
            // missingId is advanced just before each lookup, so when a lookup yields null the
            // exception names that view; e.g. if back is absent, missingId already holds R.id.back
            // when the chain falls through to the throw.
            var missingId = R.id.adLayout
            val adLayout = com.bumptech.glide.c_2.g(R.id.adLayout, view) as FrameLayout?
            if (adLayout != null) {
                missingId = R.id.back
                if ((com.bumptech.glide.c_2.g(R.id.back, view) as ImageView?) != null) {
                    missingId = R.id.deleteAll
                    val deleteAll = com.bumptech.glide.c_2.g(R.id.deleteAll, view) as LinearLayout?
                    if (deleteAll != null) {
                        missingId = R.id.linearTop
                        if ((com.bumptech.glide.c_2.g(R.id.linearTop, view) as LinearLayout?) != null) {
                            missingId = R.id.listViewBookmarkd
                            if ((com.bumptech.glide.c_2.g(R.id.listViewBookmarkd, view) as ListView?) != null) {
                                missingId = R.id.noBookmark
                                val noBookmark = com.bumptech.glide.c_2.g(R.id.noBookmark, view) as AppCompatImageView?
                                if (noBookmark != null) {
                                    missingId = R.id.noData
                                    val noData = com.bumptech.glide.c_2.g(R.id.noData, view) as TextView?
                                    if (noData != null) {
                                        // A root that is not a RelativeLayout throws
                                        // ClassCastException here instead of the missing-view
                                        // message.
                                        val parent = view as RelativeLayout
                                        missingId = R.id.titleText
                                        if ((com.bumptech.glide.c_2.g(R.id.titleText, view) as TextView?) != null) {
                                            // Reached only when all eight lookups succeed; any
                                            // failure falls through to the throw below.
                                            return@run e1_2(parent, adLayout, deleteAll, noBookmark, noData, parent, 2)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        setContentView(view)
        val root = binding.f as RelativeLayout
        j0_2.e(root)
        AdsAnalyticsHelper.showAd(
            this,
            AdSlot(binding.b as FrameLayout, AdConfig(BannerAdType(BannerSize.SMALL)))
        )

        // onCreate runs on the main thread, so the database open and the queries below block it
        // until they finish.
        database = MyDatabase.getDatabase(this)
        dao = database!!.dao()

        // The !! throws if the database or DAO is null; an empty table gives an empty list, which
        // takes the empty-state branch below.
        bookmarks = database?.dao()?.getBookMarkList()!!
        // Fetched by id rather than through the binding, and it must be assigned before
        // populateList sets its adapter.
        listView = findViewById<View>(R.id.listViewBookmarkd) as ListView

        val back = findViewById<View>(R.id.back) as ImageView
        back.setOnClickListener(BookmarkClickListener(this, 0))
        // Only the empty-state views are toggled; with no bookmarks the list view stays visible
        // but has no adapter.
        if (bookmarks.isNotEmpty()) {
            (binding.e as TextView).visibility = View.GONE
            (binding.d as AppCompatImageView).visibility = View.GONE
            populateList()
        } else {
            (binding.e as TextView).visibility = View.VISIBLE
            (binding.d as AppCompatImageView).visibility = View.VISIBLE
        }

        (binding.c as LinearLayout).setOnClickListener(BookmarkClickListener(this, 1))

    }

    /** Shows the empty state; the delete listeners call it once the last bookmark is gone. */
    fun showEmptyState() {
        (binding.e as TextView).visibility = View.VISIBLE
        (binding.d as AppCompatImageView).visibility = View.VISIBLE
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long,
    ) {
        val intent = Intent(this, QuranPagesActivity::class.java)
        // An out-of-range position throws, so the rows shown must stay in the same order and count
        // as this list.
        val bookmark: Bookmark? = bookmarks[position]


        // The bookmarked page number is what QuranPagesActivity receives under "callpage2".
        intent.putExtra("callpage2", bookmark?.pageNumber)
        intent.putExtra("calling-activity", 1004)
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, including each return from QuranPagesActivity, not only the first
        // launch.
        AdsAnalyticsHelper.showInterstitialIfReady(this,false)
    }
}
