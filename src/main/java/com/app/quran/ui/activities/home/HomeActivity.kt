/*
 * Builds the home screen: it inflates the layout, checks that the required views exist, gathers
 * them into binding objects, wraps the content in a sliding left-hand side menu, and hands taps on
 * cards, drawer entries and the surah search box to listener objects told apart by integer codes.
 * The shared state is mBinding, which onCreate has to assign before updateClock,
 * updateResumeButton or onResume read it, plus juzzName and juzzNumber, which are loaded from the
 * Quran_Smile_Pref preferences. onResume refreshes the clock and the resume label, clears the
 * search box and hides the premium animation once a purchase is recorded. surahNames feeds the
 * search dropdown, and the companion's similarity scores two strings by the characters they share.
 */
package com.app.quran.ui.activities.home

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.e1_2

import com.airbnb.lottie.LottieAnimationView
import com.app.quran.ui.activities.help.HelpActivity
import com.bumptech.glide.c_2
import com.google.android.material.appbar.AppBarLayout

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

import config.AdSlot
import config.NativeAdType
import config.AdConfig

import transformations.DefaultTransformation
import transformations.ElevationTransformation
import transformations.Transformation
import transformations.TransformationGroup

import databinding.HomeContentBinding

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat

import app.ads.AdsAnalyticsHelper
import app.ads.PromoManager

import app.ui.home.HomeMenuClickListener
import app.ui.home.SearchResultClickListener
import app.ui.home.SurahSearchEditorListener

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.util.Arrays
import java.util.Date
import java.util.Locale

import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

import com.revenuecat.purchases.StatusBarPaddingListener

import insetlisteners.ParentInsetsListener

import menuparts.MenuAdapter
import menuparts.MenuHostView
import menuparts.MenuItem

import sidemenu.MenuGravity
import sidemenu.SideMenuLayout

import androidx.fragment.app.PromoFlowRunnable

class HomeActivity : AppCompatActivity() {
    /**
     * Written by updateResumeButton; when the preference key is absent this holds the four-letter
     * text "null", not a Kotlin null.
     */
    lateinit var juzzName: String
    lateinit var juzzNumber: String
    /**
     * Assigned in onCreate before any use; reading it earlier, for example from updateClock,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: e1_2
    /**
     * Runs only from onCreate and onResume, so the shown time is a snapshot and does not tick
     * while the screen stays visible.
     */
    fun updateClock() {
        // "hh" is the 12-hour field with a leading zero, so 14:05 shows as "02:05"; the AM/PM
        // marker is written separately below.
        val dateTime =
            LocalDateTime.now().format(DateTimeFormatter.ofPattern("hh:mm"))
        (mBinding.c as HomeContentBinding).currentTime.text = dateTime
        // Locale.US pins the marker to "AM"/"PM" whatever the device language; because it reads
        // the clock a second time, a call right at noon or midnight could pair a time with the
        // other marker.
        val sdf: DateFormat = SimpleDateFormat("a", Locale.US)
        (mBinding.c as HomeContentBinding).amPm.text = sdf.format(Date())
    }

    /**
     * Chooses the label of the resume card: "resume" if a last-read juzz was saved, otherwise
     * "start".
     */
    fun updateResumeButton() {
        // A missing key gives null, and toString() on a null String? gives the text "null", which
        // is what the check below compares against.
        juzzName = (getSharedPreferences("Quran_Smile_Pref", MODE_PRIVATE)
            .getString("juzz_name", null) as String?).toString()
        juzzNumber = (getSharedPreferences("Quran_Smile_Pref", MODE_PRIVATE)
            .getString("juzz_no", null) as String?).toString()
        // Only one of the two keys needs to be present for the resume label; the start label
        // appears only when both are missing.
        if (juzzName != "null" || juzzNumber != "null") {
            (mBinding.c as HomeContentBinding).resumeText.text = getString(R.string.resume)
        } else {
            (mBinding.c as HomeContentBinding).resumeText.text = getString(R.string.start)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val greenColor = getColor(R.color.green)
        // The status bar takes the green brand colour; content draws under the bars and the
        // insets listeners below supply padding.
        enableEdgeToEdge(SystemBarStyle.dark(greenColor))

        // Returns Nothing, so each elvis fallback below lets the looked-up view be typed non-null,
        // and a missing ID aborts onCreate with its resource name in the message.
        fun missingView(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        /**
         * Inflating the layout and binding its views
         */
        val rootView = layoutInflater.inflate(R.layout.activity_home, null, false)
        // The layout is inflated with no parent, so each required view is looked up by ID under
        // either the root or the home container, and a null result goes to missingView.
        val appBarLayout = c_2.g(R.id.appBar, rootView) as AppBarLayout?
            ?: missingView(rootView, R.id.appBar)
        val homeView = c_2.g(R.id.home, rootView) ?: missingView(rootView, R.id.home)
        val adLayout = c_2.g(R.id.adLayout, homeView) as FrameLayout?
            ?: missingView(homeView, R.id.adLayout)
        val bannerIndex = c_2.g(R.id.bannerIndex, homeView) ?: missingView(homeView, R.id.bannerIndex)
        val bookmark = c_2.g(R.id.bookmark, homeView) as CardView?
            ?: missingView(homeView, R.id.bookmark)
        // These results are thrown away; the lookup only makes inflation fail early if the view is
        // absent or has the wrong type.
        c_2.g(R.id.bookmarkImg, homeView) as AppCompatImageView?
            ?: missingView(homeView, R.id.bookmarkImg)
        c_2.g(R.id.cardView, homeView) as CardView? ?: missingView(homeView, R.id.cardView)
        val currentDate = c_2.g(R.id.current_date, homeView) as TextView?
            ?: missingView(homeView, R.id.current_date)
        val currentDateHijri = c_2.g(R.id.current_date_hijiri, homeView) as TextView?
            ?: missingView(homeView, R.id.current_date_hijiri)
        val currentTime = c_2.g(R.id.current_Time, homeView) as TextView?
            ?: missingView(homeView, R.id.current_Time)
        c_2.g(R.id.imageView4, homeView) as ImageView? ?: missingView(homeView, R.id.imageView4)
        val juzz = c_2.g(R.id.juzz, homeView) as CardView? ?: missingView(homeView, R.id.juzz)
        c_2.g(R.id.juzzImg, homeView) as AppCompatImageView? ?: missingView(homeView, R.id.juzzImg)
        c_2.g(R.id.one, homeView) as ConstraintLayout? ?: missingView(homeView, R.id.one)
        val resume = c_2.g(R.id.resume, homeView) as CardView? ?: missingView(homeView, R.id.resume)
        val resumeText = c_2.g(R.id.resumeText, homeView) as TextView?
            ?: missingView(homeView, R.id.resumeText)
        val sajdah = c_2.g(R.id.sajdah, homeView) as CardView? ?: missingView(homeView, R.id.sajdah)
        c_2.g(R.id.sajdahImg, homeView) as AppCompatImageView?
            ?: missingView(homeView, R.id.sajdahImg)
        val searchSurah = c_2.g(R.id.searchSurah, homeView) as AutoCompleteTextView?
            ?: missingView(homeView, R.id.searchSurah)
        val surah = c_2.g(R.id.surah, homeView) as CardView? ?: missingView(homeView, R.id.surah)
        c_2.g(R.id.surahImg, homeView) as AppCompatImageView?
            ?: missingView(homeView, R.id.surahImg)
        val amPm = c_2.g(R.id.textView25, homeView) as TextView?
            ?: missingView(homeView, R.id.textView25)
        c_2.g(R.id.textView28, homeView) as TextView? ?: missingView(homeView, R.id.textView28)
        c_2.g(R.id.two, homeView) as ConstraintLayout? ?: missingView(homeView, R.id.two)
        // A cast used as a statement: it throws ClassCastException if the home container is not a
        // ConstraintLayout, and from here on homeView is smart-cast to that type.
        homeView as ConstraintLayout
        val home = HomeContentBinding(
            adLayout, bannerIndex, bookmark, currentDate, currentDateHijri, currentTime,
            juzz, resume, resumeText, sajdah, searchSurah, surah, amPm
        )
        val parentLayout = rootView as ConstraintLayout
        val premiumView = c_2.g(R.id.premium, rootView) as LottieAnimationView?
            ?: missingView(rootView, R.id.premium)
        val toolbarView = c_2.g(R.id.toolbar, rootView) as Toolbar?
            ?: missingView(rootView, R.id.toolbar)
        c_2.g(R.id.toolbarText, rootView) as AppCompatTextView?
            ?: missingView(rootView, R.id.toolbarText)
        c_2.g(R.id.top, rootView) as ConstraintLayout?
            ?: missingView(rootView, R.id.top)
        // From this point mBinding may be read; everything later in onCreate and every later
        // lifecycle call depends on it.
        mBinding = e1_2(parentLayout, appBarLayout, home, parentLayout, premiumView, toolbarView, 3)
        // After this call android.R.id.content holds exactly this root, which the side-menu code
        // below requires.
        setContentView(parentLayout)
        val appBar = mBinding.b as AppBarLayout
        // The app bar was inflated with this activity's layoutInflater, so its context is taken to
        // be the activity itself and the cast relies on that.
        val appBarActivity = appBar.context as Activity
        val appBarWindow = appBarActivity.window
        val decorView = appBarActivity.window.decorView
        // Passing false gives light status-bar icons on the green bar.
        WindowCompat.getInsetsController(appBarWindow, decorView).isAppearanceLightStatusBars = false

        /**
         * Configuring Insets
         */
        ViewCompat.setOnApplyWindowInsetsListener(appBar, StatusBarPaddingListener(29))
        // The root gets its own insets listener while the app bar handles status-bar padding, so
        // each one pads only its own edge.
        val parent = mBinding.d as ConstraintLayout
        ViewCompat.setOnApplyWindowInsetsListener(parent, ParentInsetsListener(0))
        /**
         * First Launch
         */
        val isFirstRun =
            getSharedPreferences("Quran_Smile_Pref", MODE_PRIVATE)
                .getBoolean("ab.first.run", false)
        // The flag defaults to false, so a missing key counts as a first launch and sends the user
        // to HelpActivity.
        if (!isFirstRun) {
            val intent = Intent(this, HelpActivity::class.java)
            startActivity(intent)
            // finish() does not return, so the rest of onCreate still runs in this pass even when
            // the help screen was started.
            finish()
        }

        // Posted on the main looper with a 5000 ms delay; the runnable keeps a reference to this
        // activity until it runs.
        Handler(Looper.getMainLooper()).postDelayed(PromoFlowRunnable(this, 29), 5000)

        /**
         * Wrapping the content view in the sliding side menu
         */
        val transformations = ArrayList<Transformation>()
        val dragListeners = ArrayList<MenuItem>()
        val stateListeners = ArrayList<MenuItem>()
        // The 180 dp drag limit is converted to pixels, for example density 2.0 gives 360 px;
        // Math.round on a Float gives an Int.
        val maxDragDistance = Math.round(resources.displayMetrics.density * 180)
        val toolbar = mBinding.f as Toolbar
        val contentParent = findViewById<ViewGroup>(android.R.id.content)
        // The content root is about to be moved into the side menu, and that only works if it is
        // the single child that setContentView left.
        if (contentParent.childCount != 1) {
            throw IllegalStateException(getString(R.string.srn_ex_bad_content_view))
        }
        val oldRoot = contentParent.getChildAt(0)
        // A view can have only one parent, so the old root is detached here before it is added to
        // sideMenu further down.
        contentParent.removeAllViews()
        val sideMenu = SideMenuLayout(this)
        sideMenu.id = R.id.srn_root_layout
        // With no custom transformations the root gets a default transformation plus an 8 dp
        // elevation, for example 16 px at density 2.0.
        val rootTransformation = if (transformations.isEmpty()) {
            val elevation = Math.round(resources.displayMetrics.density * 8).toFloat()
            TransformationGroup(
                Arrays.asList<Transformation>(DefaultTransformation(), ElevationTransformation(elevation))
            )
        } else {
            TransformationGroup(transformations)
        }
        sideMenu.setRootTransformation(rootTransformation)
        sideMenu.setMaxDragDistance(maxDragDistance)
        sideMenu.setGravity(MenuGravity.LEFT)
        // The content root is registered with the menu here and attached as a child afterwards;
        // both steps refer to the same oldRoot.
        sideMenu.setRootView(oldRoot)
        sideMenu.setContentClickableWhenMenuOpened(true)
        for (listener in dragListeners) {
            sideMenu.dragListeners.add(listener)
        }
        for (listener in stateListeners) {
            sideMenu.stateListeners.add(listener)
        }
        // Inflated against sideMenu so that it gets that parent's layout params, but not attached;
        // it is added explicitly below in a fixed order.
        val menuView = LayoutInflater.from(this).inflate(R.layout.drawer_layout, sideMenu, false)
        val menuAdapter = MenuAdapter(this)
        menuAdapter.setAdaptee(sideMenu)
        val toggle = ActionBarDrawerToggle(this, menuAdapter, toolbar, R.string.srn_drawer_open, R.string.srn_drawer_close)
        // The slider starts fully open (1.0) only if the menu already reports open, otherwise
        // closed (0.0); it becomes the toolbar's navigation icon, and its accessibility text
        // describes the action a tap will do.
        toggle.syncState()
        // A single object holding the toggle and the menu view is registered for both drag and
        // state events, so the drawer icon follows the slide.
        val menuItem = MenuItem()
        menuItem.toggle = toggle
        menuItem.menuView = menuView
        sideMenu.dragListeners.add(menuItem)
        sideMenu.stateListeners.add(menuItem)
        val menuHost = MenuHostView(this)
        menuHost.setMenuHost(sideMenu)
        // Children drawn later appear on top, so the menu view sits at the bottom, the host above
        // it, and the content root above both.
        sideMenu.addView(menuView)
        sideMenu.addView(menuHost)
        sideMenu.addView(oldRoot)
        contentParent.addView(sideMenu)
        sideMenu.setMenuLocked(false)

        (mBinding.c as HomeContentBinding).currentDate.text =
            LocalDateTime.now().format(DateTimeFormatter.ofPattern(" E, dd MMM yyyy"))
        (mBinding.c as HomeContentBinding).currentDateHijri.text =
            HijrahDate.now().format(DateTimeFormatter.ofPattern(" MMM dd, yyyy"))


        // The two dates above are set only once here, while the resume label and clock below are
        // refreshed again in onResume.
        updateResumeButton()
        updateClock()

        (mBinding.e as LottieAnimationView).setOnClickListener(HomeMenuClickListener(this, 8))

        (mBinding.c as HomeContentBinding).resume.setOnClickListener(HomeMenuClickListener(this, 9))

        (mBinding.c as HomeContentBinding).juzz.setOnClickListener(HomeMenuClickListener(this, 10))

        (mBinding.c as HomeContentBinding).surah.setOnClickListener(HomeMenuClickListener(this, 11))

        (mBinding.c as HomeContentBinding).sajdah.setOnClickListener(HomeMenuClickListener(this, 12))
        // surahNames is a property initializer, so it is filled in at construction time, before
        // onCreate runs, even though it is declared further down.
        val adapter =
            ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, surahNames)

        (mBinding.c as HomeContentBinding).searchSurah.setAdapter(adapter)
        (mBinding.c as HomeContentBinding).searchSurah.onItemClickListener =
            SearchResultClickListener(adapter, this)

        (mBinding.c as HomeContentBinding).searchSurah.setOnEditorActionListener(
            SurahSearchEditorListener(this)
        )
        (mBinding.c as HomeContentBinding).bookmark.setOnClickListener(HomeMenuClickListener(this, 13))

        // These IDs live in the drawer layout, which findViewById can reach only after sideMenu
        // joined the content view; a missing ID throws on assignment because the declared types
        // are non-null.
        val rateAppView: ConstraintLayout = findViewById(R.id.rateAppView)
        val policyView: ConstraintLayout = findViewById(R.id.policyView)
        val termsAndConditionsView: ConstraintLayout = findViewById(R.id.termsAndConditionsView)
        val moreAppView: ConstraintLayout = findViewById(R.id.moreAppView)
        val shareAppView: ConstraintLayout = findViewById(R.id.shareAppView)
        val stopSignsView: ConstraintLayout = findViewById(R.id.stopSignsView)
        val quranInfoView: ConstraintLayout = findViewById(R.id.quranInfoView)
        val helpView: ConstraintLayout = findViewById(R.id.help)
        val supportView: ConstraintLayout = findViewById(R.id.support)

        // Each drawer entry shares the same listener class and is told apart only by the integer
        // passed in.
        helpView.setOnClickListener(HomeMenuClickListener(this, 14))
        supportView.setOnClickListener(HomeMenuClickListener(this, 0))
        quranInfoView.setOnClickListener(HomeMenuClickListener(this, 1))
        stopSignsView.setOnClickListener(HomeMenuClickListener(this, 2))
        rateAppView.setOnClickListener(HomeMenuClickListener(this, 3))
        policyView.setOnClickListener(HomeMenuClickListener(this, 4))
        termsAndConditionsView.setOnClickListener(HomeMenuClickListener(this, 5))
        moreAppView.setOnClickListener(HomeMenuClickListener(this, 6))
        shareAppView.setOnClickListener(HomeMenuClickListener(this, 7))
        // The native ad is placed in the home content's adLayout frame using the custom layout
        // resource named here.
        AdsAnalyticsHelper.showAd(this, AdSlot((mBinding.c as HomeContentBinding).adLayout, AdConfig(NativeAdType(R.layout.zendavia_native_custom_layout_type_3, false))))
    }

    /**
     * Also runs right after the first onCreate, so the label and clock are set twice on launch.
     */
    override fun onResume() {
        super.onResume()
        updateResumeButton()
        updateClock()
        (mBinding.c as HomeContentBinding).searchSurah.setText("")
        (mBinding.c as HomeContentBinding).searchSurah.clearFocus()
        AdsAnalyticsHelper . apply {
            val promoManager = PromoManager.getInstance(this@HomeActivity)
            // Only hides the premium animation; nothing shown here makes it visible again if the
            // purchase check later returns false.
            if (promoManager.isPurchased()) {
                (mBinding.e as LottieAnimationView).visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other screens, not just on first creation.
        AdsAnalyticsHelper.showInterstitialIfReady(this, false)
    }

    /**
     * Holds 114 entries in the traditional surah order, so index i is surah number i + 1; this
     * array is the only data source for the search adapter.
     */
    val surahNames = arrayOf(
        "Al-Faatihah",
        "Al-Baqarah",
        "Ali-'Imraan",
        "An-Nisaa'",
        "Al-Maaidah",
        "Al-An'aam",
        "Al-A'raaf",
        "Al-Anfaal",
        "At-Taubah",
        "Yunus",
        "Huud",
        "Yusuf",
        "Ar-Ra'd",
        "Ibrahim",
        "Al-Hijr",
        "An-Nahl",
        "Al-Israa",
        "Al-Kahfi",
        "Maryam",
        "Ta Ha",
        "Al-Anbiyaa",
        "Al-Hajj",
        "Al-Mu'minuun",
        "An-Nuur",
        "Al-Furqaan",
        "Asy-Syu'araa'",
        "An-Naml",
        "Al-Qashash",
        "Al-'Ankabuut",
        "Ar-Ruum",
        "Luqman",
        "As-Sajdah",
        "Al-Ahzaab",
        "Saba",
        "Faathir",
        "YaaSiin",
        "Ash-Shaffaat",
        "Sad",
        "Az-Zumar",
        "Ghafir",
        "Fushshilat",
        "Asy-Syuura",
        "Az-Zukhruf",
        "Ad-Dukhaan",
        "Al-Jaatsiyah",
        "Al-Ahqaaf",
        "Muhammad",
        "Al-Fath",
        "Al-Hujuraat",
        "Qaaf",
        "Adz-Dzaariyaat",
        "At-Tur",
        "An-Najm",
        "Al-Qamar",
        "Ar-Rahmaan",
        "Al-Waaqi'ah",
        "Al-Hadiid",
        "Al-Mujaadilah",
        "Al-Hasyr",
        "Al-Mumtahanah",
        "Ash-Shaaf",
        "Al-Jumu'ah",
        "Al-Munaafiquun",
        "At-Taghaabun",
        "Ath-Thalaaq",
        "At-Tahriim",
        "Al-Mulk",
        "Al-Qalam",
        "Al-Haaqqah",
        "Al-Ma'aarij",
        "Nuh",
        "Al-Jin",
        "Al-Muzzammil",
        "Al-Muddatstsir",
        "Al-Qiyaamah",
        "Al-Insaan",
        "Al-Mursalaat",
        "An-Nabaa",
        "An-Naazi'aat",
        "Abasa",
        "At-Takwiir",
        "Al-Infithaar",
        "Al-Muthaffifiin",
        "Al-Insyiqaaq",
        "Al-Buruuj",
        "Ath-Thaariq",
        "Al-A'laa",
        "Al-Ghaasyiyah",
        "Al-Fajr",
        "Al-Balad",
        "Asy-Syams",
        "Al-Lail",
        "Adh-Dhuhaa",
        "Al-Insyiraah",
        "At-Tiin",
        "Al-'Alaq",
        "Al-Qadr",
        "Al-Bayyinah",
        "Al-Zalzalah",
        "Al-'Aadiyaat",
        "Al-Qaari'ah",
        "At-Takaatsur",
        "Al-'Ashr",
        "Al-Humazah",
        "Al-Fiil",
        "Quraish",
        "Al-Maa'uun",
        "Al-Kawthar",
        "Al-Kaafiruun",
        "An-Nashr",
        "Al-Masad",
        "Al-Ikhlaash",
        "Al-Falaq",
        "An-Naas"
    )

    companion object {
        // Returns the share of distinct, case-folded characters the two strings have in common,
        // from 0.0 to 1.0.
        @JvmStatic
        fun similarity(obj: HomeActivity, s1: String, s2: String): Double {
            val s1Lower = s1.lowercase(Locale.ROOT)
            val s2Lower = s2.lowercase(Locale.ROOT)

            // Sets drop repeated letters and ignore order, so "aab" and "ba" score 1.0.
            val s1Set = s1Lower.toSet()
            val s2Set = s2Lower.toSet()

            val intersection = s1Set.intersect(s2Set).size
            val union = s1Set.union(s2Set).size

            // For "Yunus" and "Yusuf" the sets {y,u,n,s} and {y,u,s,f} share 3 letters out of a
            // union of 5, giving 0.6; two empty strings give 0.0/0, which is NaN.
            return intersection.toDouble() / union
        }
    }
}
