/*
 * Lists the fifteen sajdah places: surah names, detail lines, drawable ids and page numbers in
 * index-aligned arrays feed a QuranListAdapter, and taps go to a NavigationItemClickListener built
 * with 1. onCreate checks the required views of activity_sajdahs in order, reusing JuzzBinding for
 * the root, ad container and back arrow, and throws naming the first missing view. On success it
 * wires back to finish and shows a small banner. onStart asks for an interstitial each time the
 * screen is shown.
 */
package com.app.quran.ui.activities.quran

import app.quran.adapters.QuranListAdapter
import config.AdConfig
import config.AdSlot
import config.BannerSize
import config.BannerAdType
import app.ads.AdsAnalyticsHelper
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.j0_2
import androidx.appcompat.app.AppCompatActivity
import bindings.JuzzBinding
import com.bumptech.glide.c_2
import app.quran.pages.NavigationItemClickListener
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

class SajdahsActivity : AppCompatActivity() {

    private lateinit var binding: JuzzBinding
    private var listView: ListView? = null
    /**
     * Entry i here and in sajdahDetails, sajdahImages, sajdahPages and sajdahOffsets describes the
     * same row, so all five arrays keep 15 entries in one order. Al-Hajj appears twice, at indices
     * 5 and 6, with verse numbers 18 and 77.
     */
    private val sajdahSurahNames = arrayOf(
        "Al-A'raf", "Ar-Ra'd", "An-Nahl", "Al-Israa", "Maryam", "Al-Hajj", "Al-Hajj", "Al-Furqan",
        "An-Naml", "As-Sajdah", "Saad", "Fussilat", "An-Najm", "Al-Inshiqaq", "Al-'Alaq"
    )

    private val sajdahDetails = arrayOf(
        "Makki - Verse No: 206 - Juz: 8,9", "Madani - Verse No: 15 - Juz: 13",
        "Makki - Verse No: 50 - Juz: 14", "Makki - Verse No: 109 - Juz: 15",
        "Makki - Verse No: 58 - Juz: 16", "Madani - Verse No: 18 - Juz: 17",
        "Madani - Verse No: 77 - Juz: 17", "Makki - Verse No: 60 - Juz: 18,19",
        "Makki - Verse No: 26 - Juz: 19,20", "Makki - Verse No: 15 - Juz: 21",
        "Makki - Verse No: 24 - Juz: 23", "Makki - Verse No: 38 - Juz: 24,25",
        "Makki - Verse No: 62 - Juz: 27", "Makki - Verse No: 21 - Juz: 30",
        "Makki - Verse No: 19 - Juz: 30"
    )
    /**
     * Pager positions of the sajdah pages (850 - sajdahPages), read by NavigationItemClickListener.
     */
    val sajdahOffsets =
        arrayOf(605, 501, 471, 442, 419, 384, 374, 341, 322, 271, 220, 185, 114, 20, 8)
    /**
     * Each value in sajdahOffsets is 850 minus the page here; for example, 850 - 245 = 605 for row
     * 0 and 850 - 842 = 8 for row 14, so changing a page means changing its offset too.
     */
    private val sajdahPages =
        arrayOf(245, 349, 379, 408, 431, 466, 476, 509, 528, 579, 630, 665, 736, 830, 842)
    /**
     * Indices 5 and 6 both use s22, matching the two Al-Hajj rows.
     */
    private val sajdahImages = arrayOf(
        R.drawable.s7,
        R.drawable.s13,
        R.drawable.s16,
        R.drawable.s17,
        R.drawable.s19,
        R.drawable.s22,
        R.drawable.s22,
        R.drawable.s25,
        R.drawable.s27,
        R.drawable.s32,
        R.drawable.s38,
        R.drawable.s41,
        R.drawable.s53,
        R.drawable.s84,
        R.drawable.s96
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.light(
            getColor(R.color.white),
            getColor(R.color.white)
        ))
        // Look up the layout's views; a missing one is reported by its resource name
        val view = layoutInflater.inflate(R.layout.activity_sajdahs, null, false)
        // Before each check, missingId is set to that view's id; for example, if list is absent,
        // the throw reports R.id.list's resource name.
        var missingId = R.id.adLayout
        val adLayout = c_2.g(R.id.adLayout, view) as FrameLayout?
        if (adLayout != null) {
            missingId = R.id.back
            val back = c_2.g(R.id.back, view) as ImageView?
            if (back != null) {
                missingId = R.id.list
                if ((c_2.g(R.id.list, view) as ListView?) != null) {
                    // The root is cast before titleText and top are checked, so a root of another
                    // type fails with ClassCastException instead of the missing-view message.
                    val root = view as ConstraintLayout
                    missingId = R.id.titleText
                    if ((c_2.g(R.id.titleText, view) as TextView?) != null) {
                        missingId = R.id.top
                        if ((c_2.g(R.id.top, view) as ConstraintLayout?) != null) {
                            binding = JuzzBinding(root, adLayout, back, root)
                            setContentView(root)
                            j0_2.e(binding.parent)


                            listView = findViewById<View>(R.id.list) as ListView




                            binding.backButton.setOnClickListener{
                                finish()
                            }

                            // Unlike on the juz screen, the third and fourth arguments here are
                            // Int arrays: drawable ids and page numbers.
                            val adapter = QuranListAdapter(
                                this,
                                sajdahSurahNames,
                                sajdahDetails,
                                sajdahImages,
                                sajdahPages
                            )
                            listView = findViewById<View>(R.id.list) as ListView
                            listView!!.setAdapter(adapter)
                            // The second argument is 1 here, while the juz screen passes 0 to the
                            // same listener class.
                            listView!!.setOnItemClickListener(NavigationItemClickListener(this, 1))


                            AdsAnalyticsHelper.showAd(this,
                                AdSlot(
                                binding.adLayout,
                                AdConfig(BannerAdType(BannerSize.SMALL))
                            )
                            )
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onStart() {
        super.onStart()

        // onStart runs each time the screen becomes visible, so returning from another activity
        // also reaches this call.
        AdsAnalyticsHelper.showInterstitialIfReady(this, false)
    }
}
