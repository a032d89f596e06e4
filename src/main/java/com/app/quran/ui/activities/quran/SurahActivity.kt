/*
 * Shows a list of all 114 surahs under a row of shortcut buttons, and hands the chosen surah to
 * the reader. onCreate inflates activity_surah and wraps its root, ad container and back button in
 * a JuzzBinding. It wires the back arrow and five shortcuts to SurahClickListener by code, and
 * fills the list through QuranListAdapter from four parallel arrays. A tapped row starts
 * QuranPagesActivity with the row index as "pos". A banner is requested into the ad container on
 * each creation, and onStart asks AdsAnalyticsHelper for an interstitial on each start.
 */
package com.app.quran.ui.activities.quran

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.j0_2
import app.ads.AdsAnalyticsHelper
import app.quran.adapters.QuranListAdapter
import app.quran.pages.SurahClickListener
import bindings.JuzzBinding
import config.AdConfig
import config.AdSlot
import config.BannerAdType
import config.BannerSize
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * Lists the 114 surahs under a row of shortcuts. A row tap opens the reader at that surah: with no
 * "calling-activity" extra, QuranPagesActivity reads "pos" as an index into its surah start table.
 * The back arrow and the shortcuts go through SurahClickListener (0 back, 1 to 5 the shortcuts).
 */
class SurahActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: JuzzBinding
    /**
     * Filled once in onCreate from R.id.list; the !! uses below rely on that assignment having
     * already run.
     */
    private var listView: ListView? = null

    /**
     * The context SurahClickListener builds its intents with.
     */
    lateinit var context1: Context

    /**
     * surahNames, surahTypes, surahImages and surahNumbers are parallel arrays read by index, 114
     * entries each in surah order, so index i is surah i + 1. The names are Home's search names.
     */
    private val surahNames = arrayOf(
        "Al-Faatihah", "Al-Baqarah", "Ali-'Imraan", "An-Nisaa'", "Al-Maaidah",
        "Al-An'aam", "Al-A'raaf", "Al-Anfaal", "At-Taubah", "Yunus",
        "Huud", "Yusuf", "Ar-Ra'd", "Ibrahim", "Al-Hijr",
        "An-Nahl", "Al-Israa", "Al-Kahfi", "Maryam", "Ta Ha",
        "Al-Anbiyaa", "Al-Hajj", "Al-Mu'minuun", "An-Nuur", "Al-Furqaan",
        "Asy-Syu'araa'", "An-Naml", "Al-Qashash", "Al-'Ankabuut", "Ar-Ruum",
        "Luqman", "As-Sajdah", "Al-Ahzaab", "Saba", "Faathir",
        "YaaSiin", "Ash-Shaffaat", "Sad", "Az-Zumar", "Ghafir",
        "Fushshilat", "Asy-Syuura", "Az-Zukhruf", "Ad-Dukhaan", "Al-Jaatsiyah",
        "Al-Ahqaaf", "Muhammad", "Al-Fath", "Al-Hujuraat", "Qaaf",
        "Adz-Dzaariyaat", "At-Tur", "An-Najm", "Al-Qamar", "Ar-Rahmaan",
        "Al-Waaqi'ah", "Al-Hadiid", "Al-Mujaadilah", "Al-Hasyr", "Al-Mumtahanah",
        "Ash-Shaaf", "Al-Jumu'ah", "Al-Munaafiquun", "At-Taghaabun", "Ath-Thalaaq",
        "At-Tahriim", "Al-Mulk", "Al-Qalam", "Al-Haaqqah", "Al-Ma'aarij",
        "Nuh", "Al-Jin", "Al-Muzzammil", "Al-Muddatstsir", "Al-Qiyaamah",
        "Al-Insaan", "Al-Mursalaat", "An-Nabaa", "An-Naazi'aat", "Abasa",
        "At-Takwiir", "Al-Infithaar", "Al-Muthaffifiin", "Al-Insyiqaaq", "Al-Buruuj",
        "Ath-Thaariq", "Al-A'laa", "Al-Ghaasyiyah", "Al-Fajr", "Al-Balad",
        "Asy-Syams", "Al-Lail", "Adh-Dhuhaa", "Al-Insyiraah", "At-Tiin",
        "Al-'Alaq", "Al-Qadr", "Al-Bayyinah", "Al-Zalzalah", "Al-'Aadiyaat",
        "Al-Qaari'ah", "At-Takaatsur", "Al-'Ashr", "Al-Humazah", "Al-Fiil",
        "Quraish", "Al-Maa'uun", "Al-Kawthar", "Al-Kaafiruun", "An-Nashr",
        "Al-Masad", "Al-Ikhlaash", "Al-Falaq", "An-Naas"
    )

    /**
     * Makki or Madani with the number of verses. The Madani rows are the ones QuranListAdapter
     * marks with the madni icon.
     */
    private val surahTypes = arrayOf(
        "Makki - Verses: 7", "Madani - Verses: 286", "Madani - Verses: 200", "Madani - Verses: 176",
        "Madani - Verses: 120", "Makki - Verses: 165", "Makki - Verses: 206", "Madani - Verses: 75",
        "Madani - Verses: 129", "Makki - Verses: 109", "Makki - Verses: 123", "Makki - Verses: 111",
        "Madani - Verses: 43", "Makki - Verses: 52", "Makki - Verses: 99", "Makki - Verses: 128",
        "Makki - Verses: 111", "Makki - Verses: 110", "Makki - Verses: 98", "Makki - Verses: 135",
        "Makki - Verses: 112", "Madani - Verses: 78", "Makki - Verses: 118", "Madani - Verses: 64",
        "Makki - Verses: 77", "Makki - Verses: 227", "Makki - Verses: 93", "Makki - Verses: 88",
        "Makki - Verses: 69", "Makki - Verses: 60", "Makki - Verses: 34", "Makki - Verses: 30",
        "Madani - Verses: 73", "Makki - Verses: 54", "Makki - Verses: 45", "Makki - Verses: 83",
        "Makki - Verses: 182", "Makki - Verses: 88", "Makki - Verses: 75", "Makki - Verses: 85",
        "Makki - Verses: 54", "Makki - Verses: 53", "Makki - Verses: 89", "Makki - Verses: 59",
        "Makki - Verses: 37", "Makki - Verses: 35", "Madani - Verses: 38", "Madani - Verses: 29",
        "Madani - Verses: 18", "Makki - Verses: 45", "Makki - Verses: 60", "Makki - Verses: 49",
        "Makki - Verses: 62", "Makki - Verses: 55", "Madani - Verses: 78", "Makki - Verses: 96",
        "Madani - Verses: 29", "Madani - Verses: 22", "Madani - Verses: 24", "Madani - Verses: 13",
        "Madani - Verses: 14", "Madani - Verses: 11", "Madani - Verses: 11", "Madani - Verses: 18",
        "Madani - Verses: 12", "Madani - Verses: 12", "Makki - Verses: 30", "Makki - Verses: 52",
        "Makki - Verses: 52", "Makki - Verses: 44", "Makki - Verses: 28", "Makki - Verses: 28",
        "Makki - Verses: 20", "Makki - Verses: 56", "Makki - Verses: 40", "Madani - Verses: 31",
        "Makki - Verses: 50", "Makki - Verses: 40", "Makki - Verses: 46", "Makki - Verses: 42",
        "Makki - Verses: 29", "Makki - Verses: 19", "Makki - Verses: 36", "Makki - Verses: 25",
        "Makki - Verses: 22", "Makki - Verses: 17", "Makki - Verses: 19", "Makki - Verses: 26",
        "Makki - Verses: 30", "Makki - Verses: 20", "Makki - Verses: 15", "Makki - Verses: 21",
        "Makki - Verses: 11", "Makki - Verses: 8", "Makki - Verses: 8", "Makki - Verses: 19",
        "Makki - Verses: 5", "Madani - Verses: 8", "Makki - Verses: 8", "Makki - Verses: 11",
        "Makki - Verses: 11", "Makki - Verses: 8", "Makki - Verses: 3", "Makki - Verses: 9",
        "Makki - Verses: 5", "Makki - Verses: 4", "Makki - Verses: 7", "Makki - Verses: 3",
        "Makki - Verses: 6", "Madani - Verses: 3", "Makki - Verses: 5", "Makki - Verses: 4",
        "Makki - Verses: 5", "Makki - Verses: 6"
    )

    /**
     * The surah's name image, s1 to s114 (the sajdah list uses the same images).
     */
    private val surahImages = arrayOf(
        R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6,
        R.drawable.s7, R.drawable.s8, R.drawable.s9, R.drawable.s10, R.drawable.s11, R.drawable.s12,
        R.drawable.s13, R.drawable.s14, R.drawable.s15, R.drawable.s16, R.drawable.s17, R.drawable.s18,
        R.drawable.s19, R.drawable.s20, R.drawable.s21, R.drawable.s22, R.drawable.s23, R.drawable.s24,
        R.drawable.s25, R.drawable.s26, R.drawable.s27, R.drawable.s28, R.drawable.s29, R.drawable.s30,
        R.drawable.s31, R.drawable.s32, R.drawable.s33, R.drawable.s34, R.drawable.s35, R.drawable.s36,
        R.drawable.s37, R.drawable.s38, R.drawable.s39, R.drawable.s40, R.drawable.s41, R.drawable.s42,
        R.drawable.s43, R.drawable.s44, R.drawable.s45, R.drawable.s46, R.drawable.s47, R.drawable.s48,
        R.drawable.s49, R.drawable.s50, R.drawable.s51, R.drawable.s52, R.drawable.s53, R.drawable.s54,
        R.drawable.s55, R.drawable.s56, R.drawable.s57, R.drawable.s58, R.drawable.s59, R.drawable.s60,
        R.drawable.s61, R.drawable.s62, R.drawable.s63, R.drawable.s64, R.drawable.s65, R.drawable.s66,
        R.drawable.s67, R.drawable.s68, R.drawable.s69, R.drawable.s70, R.drawable.s71, R.drawable.s72,
        R.drawable.s73, R.drawable.s74, R.drawable.s75, R.drawable.s76, R.drawable.s77, R.drawable.s78,
        R.drawable.s79, R.drawable.s80, R.drawable.s81, R.drawable.s82, R.drawable.s83, R.drawable.s84,
        R.drawable.s85, R.drawable.s86, R.drawable.s87, R.drawable.s88, R.drawable.s89, R.drawable.s90,
        R.drawable.s91, R.drawable.s92, R.drawable.s93, R.drawable.s94, R.drawable.s95, R.drawable.s96,
        R.drawable.s97, R.drawable.s98, R.drawable.s99, R.drawable.s100, R.drawable.s101, R.drawable.s102,
        R.drawable.s103, R.drawable.s104, R.drawable.s105, R.drawable.s106, R.drawable.s107, R.drawable.s108,
        R.drawable.s109, R.drawable.s110, R.drawable.s111, R.drawable.s112, R.drawable.s113, R.drawable.s114
    )

    /**
     * Holds 1 to 114, so surahNumbers[i] is the number shown beside index i; for example index 35
     * holds 36, which pairs with surahNames[35], "YaaSiin", and surahImages[35], s36.
     */
    private val surahNumbers = Array(114) { it + 1 }

    /**
     * Order matters here: context1 must be set before the listeners that read it are attached, and
     * setContentView must run before findViewById can find the shortcut views and the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The row click listener builds its intent from context1 rather than this, so this
        // assignment must come before any click can arrive.
        context1 = this
        // The content is drawn behind the system bars, which both get a white scrim with the light
        // (dark-icon) style.
        enableEdgeToEdge(SystemBarStyle.light(
            getColor(R.color.white),
            getColor(R.color.white)
        ))
        // Inflated without a parent, so no layout params from a container are applied until
        // setContentView attaches the root to the window.
        val root = layoutInflater.inflate(R.layout.activity_surah, null, false) as ConstraintLayout
        // The root is passed both as the layout and as the binding's parent view. adLayout and
        // back must exist in activity_surah, because the binding takes whatever findViewById
        // returns here.
        binding = JuzzBinding(root, root.findViewById(R.id.adLayout), root.findViewById(R.id.back), root)
        setContentView(root)
        j0_2.e(binding.parent)

        // Code 0 is the back action and codes 1 to 5 below are the five shortcuts.
        // SurahClickListener chooses its action by these numbers, so each number must stay paired
        // with its view id.
        binding.backButton.setOnClickListener(SurahClickListener(this, 0))
        findViewById<View>(R.id.surahMulk).setOnClickListener(SurahClickListener(this, 1))
        findViewById<View>(R.id.surahKahf).setOnClickListener(SurahClickListener(this, 2))
        findViewById<View>(R.id.ayatKursi).setOnClickListener(SurahClickListener(this, 3))
        findViewById<View>(R.id.surahYasin).setOnClickListener(SurahClickListener(this, 4))
        findViewById<View>(R.id.surahRahman).setOnClickListener(SurahClickListener(this, 5))

        // The adapter reads all four arrays by the same index. They must keep the same length
        // (114) and the same surah order, or a row will show one surah's name with another's image
        // or verse count.
        val adapter = QuranListAdapter(this, surahNames, surahTypes, surahImages, surahNumbers)
        // The cast throws ClassCastException if R.id.list in activity_surah is not a ListView.
        listView = findViewById<View>(R.id.list) as ListView
        // The arrays never change after construction, so the list content is set once and stays
        // the same while the screen is open.
        listView!!.setAdapter(adapter)
        // position runs 0 to 113 and equals the array index. For example, tapping Al-Kahfi at row
        // 17 sends pos 17, the entry for surah 18 in the reader's start table.
        listView!!.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(context1, QuranPagesActivity::class.java).apply {
                putExtra("pos", position)
            })
        }

        // Requested on every onCreate, so a recreated activity (for example after rotation) asks
        // for a new banner in the new binding.adLayout.
        AdsAnalyticsHelper.showAd(this,
            AdSlot(
                binding.adLayout,
                AdConfig(BannerAdType(BannerSize.SMALL))
            )
        )
    }

    /**
     * onStart also runs when the user comes back from the reader, so the interstitial check
     * repeats every time this list returns to the foreground, not only on first launch.
     */
    override fun onStart() {
        super.onStart()

        AdsAnalyticsHelper.showInterstitialIfReady(this, false)
    }
}
