/*
 * Shows the thirty juz as a list: four index-aligned arrays give each row its transliterated name,
 * Arabic name, starting page and number through a QuranListAdapter, and a
 * NavigationItemClickListener built with 0 handles taps on rows. onCreate first inflates
 * activity_juzz and checks its required views in order, throwing with the resource name of the
 * first one missing. Only after that does it set the content, wire the back arrow to finish and
 * show a small banner. onStart asks AdsAnalyticsHelper for an interstitial each time the screen is
 * shown.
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

class JuzzActivity : AppCompatActivity() {
    /**
     * This is assigned only after every required view was found, so the throwing path never
     * reaches code that reads it.
     */
    private lateinit var binding: JuzzBinding
    /**
     * listView stays null until onCreate succeeds; the later calls use !! and rely on the
     * assignment made just before them.
     */
    private var listView: ListView? = null
    /**
     * These are the row labels; entry i belongs to the same juz as entry i of juzArabicNames,
     * juzStartPages and juzNumbers, so all four arrays must keep 30 entries in the same order.
     */
    private val juzNames =
        arrayOf(
            "Alif Lam Meem",
            "Sayaqool",
            "Tilkal Rusull",
            "Lan tana Loo'",
            "Wal Mohsanat",
            "La Yuhibbuallah",
            "Wa Iza Samiu",
            "Wa Lao Annana",
            "Qalal Malao",
            "Wa A'lamu",
            "Yatazeroon",
            "Wa Mamin Da'abat",
            "Wa Ma Ubiroo",
            "Rubama",
            "Subhanallazi",
            "Qal Alam",
            "Aqtarabo",
            "Qadd Aflaha",
            "Wa Qalallazina",
            "A'man Khalaq",
            "Utlu Ma Oohi",
            "Wa Manyaqnut",
            "Wa Mali",
            "Faman Azlam",
            "Elahe Yuruddo",
            "Ha'a Meem",
            "Qala Fama Khatbukum",
            "Qadd Sami Allah",
            "Tabarakallazi",
            "Amma Yatasa'aloon",
        )
    /**
     * These are the second text of each row, in the same order as juzNames; adding or removing an
     * entry here without changing the others shifts every later row.
     */
    private val juzArabicNames = arrayOf(
        "\u0627\u0644\u0645", "\u0633\u064e\u064a\u064e\u0642\u064f\u0648\u0644\u064f",
        "\u062a\u0650\u0644\u0652\u0643\u064e \u0627\u0644\u0631\u064f\u0651\u0633\u064f\u0644\u064f",
        "\u0644\u064e\u0646\u0652 \u062a\u064e\u0646\u064e\u0627\u0644\u064f\u0648\u0627",
        "\u0648\u064e\u0627\u0644\u0652\u0645\u064f\u062d\u0652\u0635\u064e\u0646\u064e\u0627\u062a\u064f",
        "\u0644\u064e\u0627 \u064a\u064f\u062d\u0650\u0628\u064f\u0651 \u0627\u0644\u0644\u064e\u0651\u0647\u064f",
        "\u064e\u0648\u064e\u0625\u0650\u0630\u064e\u0627 \u0633\u064e\u0645\u0650\u0639\u064f\u0648\u0627",
        "\u0648\u064e\u0644\u064e\u0648\u0652 \u0623\u064e\u0646\u064e\u0651\u0646\u064e\u0627",
        "\u0642\u064e\u0627\u0644\u064e \u0627\u0644\u0652\u0645\u064e\u0644\u064e\u0623\u064f",
        "\u064e\u0648\u064e\u0627\u0639\u0652\u0644\u064e\u0645\u064f\u0648\u0627",
        "\u064a\u064e\u0639\u0652\u062a\u064e\u0630\u0650\u0631\u064f\u0648\u0646\u064e",
        "\u0648\u064e\u0645\u064e\u0627 \u0645\u0650\u0646\u0652 \u062f\u064e\u0627\u0628\u064e\u0651\u0629\u064d",
        "\u0648\u064e\u0645\u064e\u0627 \u0623\u064f\u0628\u064e\u0631\u0650\u0651\u0626\u064f",
        "\u0631\u064f\u0628\u064e\u0645\u064e\u0627",
        "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u064e\u0651\u0630\u0650\u064a",
        "\u0642\u064e\u0627\u0644\u064e \u0623\u064e\u0644\u064e\u0645\u0652",
        "\u0627\u0642\u0652\u062a\u064e\u0631\u064e\u0628\u064e",
        "\u0642\u064e\u062f\u0652 \u0623\u064e\u0641\u0652\u0644\u064e\u062d\u064e",
        "\u0648\u064e\u0642\u064e\u0627\u0644\u064e \u0627\u0644\u064e\u0651\u0630\u0650\u064a\u0646\u064e",
        "\u0623\u064e\u0645\u064e\u0651\u0646\u0652 \u062e\u064e\u0644\u064e\u0642\u064e",
        "\u0627\u062a\u0652\u0644\u064f \u0645\u064e\u0627 \u0623\u064f\u0648\u062d\u0650\u064a\u064e",
        "\u0648\u064e\u0645\u064e\u0646\u0652 \u064a\u064e\u0642\u0652\u0646\u064f\u062a\u0652",
        "\u0648\u064e\u0645\u064e\u0627 \u0644\u0650\u064a\u064e",
        "\u0641\u064e\u0645\u064e\u0646\u0652 \u0623\u064e\u0638\u0652\u0644\u064e\u0645\u064f",
        "\u0625\u0650\u0644\u064e\u064a\u0652\u0647\u0650 \u064a\u064f\u0631\u064e\u062f\u064f\u0651",
        "\u062d\u0645",
        "\u0642\u064e\u0627\u0644\u064e \u0641\u064e\u0645\u064e\u0627 \u062e\u064e\u0637\u0652\u0628\u064f\u0643\u064f\u0645\u0652\u0652",
        "\u0642\u064e\u062f\u0652 \u0633\u064e\u0645\u0650\u0639\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u064f",
        "\u062a\u064e\u0628\u064e\u0627\u0631\u064e\u0643\u064e \u0627\u0644\u064e\u0651\u0630\u0650\u064a",
        "\u0639\u064e\u0645\u064e\u0651 \u064a\u064e\u062a\u064e\u0633\u064e\u0627\u0621\u064e\u0644\u064f\u0648\u0646\u064e"
    )

    /**
     * These are the page each juz starts on, held as strings unlike the Int page array of the
     * sajdah screen; for example, row 0 starts at "2" and row 1 at "29".
     */
    private val juzStartPages = arrayOf(
        "2", "29", "57", "85", "113", "141", "169", "197", "225", "253",
        "281", "309", "337", "365", "393", "421", "449", "477", "505",
        "533", "559", "587", "613", "641", "667", "697", "727", "757",
        "787", "819"
    )

    /**
     * Row i carries number i + 1, so row 0 is juz 1 and the last row, index 29, is juz 30.
     */
    private val juzNumbers =
        arrayOf(
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            27,
            28,
            29,
            30,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the content view is set, so edge-to-edge drawing applies from the first
        // layout, and the light style keeps the bar icons dark over the white colour.
        enableEdgeToEdge(SystemBarStyle.light(
            getColor(R.color.white),
            getColor(R.color.white)
        ))
        // Look up the layout's views; a missing one is reported by its resource name
        val view = layoutInflater.inflate(R.layout.activity_juzz, null, false)
        // Before each check, missingId is set to that view's id, so a failed check leaves it
        // naming the culprit; for example, if list is absent, the throw reports R.id.list's
        // resource name.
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

                            binding.backButton.setOnClickListener{
                                finish()
                            }

                            // The adapter receives the arrays themselves; their matching lengths
                            // and order decide which texts, page and number appear on each row.
                            val adapter = QuranListAdapter(
                                this,
                                juzNames,
                                juzArabicNames, juzStartPages, juzNumbers
                            )
                            // The list is looked up again through the activity after
                            // setContentView rather than kept from the presence check above.
                            listView = findViewById<View>(R.id.list) as ListView
                            listView!!.setAdapter(adapter)
                            // The second argument is 0 here, while the sajdah screen passes 1 to
                            // the same listener class.
                            listView!!.setOnItemClickListener(NavigationItemClickListener(this, 0))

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
