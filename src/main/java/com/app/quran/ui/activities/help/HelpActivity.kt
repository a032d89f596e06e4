/*
 * Runs a three-page swipeable help screen. onCreate inflates the layout, checks that its required
 * views exist, shows a native ad in the ad container, then fills the pager with three fragments
 * through HelpPagerAdapter. The tabs are tied to the pager, and page changes and clicks go to
 * PageChangeDispatcher and NavigationClickListener, each given this activity and an integer code.
 * A stored boolean decides whether the get-started text and back image appear, and it is also
 * handed to FinishClickListener.
 */
package com.app.quran.ui.activities.help

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.room.j0_2
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdsAnalyticsHelper
import androidx.appcompat.app.AppCompatActivity
import bindings.HelpBinding
import com.app.quran.ui.activities.help.fragments.FragmentOne
import com.app.quran.ui.activities.help.fragments.FragmentThree
import com.app.quran.ui.activities.help.fragments.FragmentTwo
import com.app.quran.ui.activities.home.HomeActivity
import com.bumptech.glide.c_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import app.help.FinishClickListener
import helpscreen.HelpPagerAdapter
import app.help.NavigationClickListener
import app.help.PageChangeDispatcher
import config.AdConfig
import config.AdSlot
import config.NativeAdType
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

class HelpActivity : AppCompatActivity() {

    lateinit var viewPager: ViewPager2//The view pager component where the help pages are displayed.
    val fragments = ArrayList<Fragment>()//A list holding the fragments for each onboarding page.
    lateinit var btnNext: Button//The button used to navigate to the next page.
    lateinit var btnBack: Button//The button used to navigate to the previous page.
    var homeActivityClass: Class<*>? = null//The class reference for the main home activity of the application.
    lateinit var binding : HelpBinding//Lateinit binding for the help activity layout
    companion object {
        /**
         * Equals ViewPager2.ORIENTATION_HORIZONTAL, which is 0, so pages swipe sideways.
         */
        const val horizontalOrientation = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            SystemBarStyle.light(
                getColor(R.color.white), getColor(R.color.white)
            )
        )
        // The view is inflated without a parent and only becomes the screen when setContentView
        // runs below.
        val view = layoutInflater.inflate(R.layout.activity_help, null, false)
        // Binds the layout's views; the first required view that is missing is reported
        var missingId = R.id.adLayout
        // missingId is set just before each lookup, so the message names the first absent view.
        // For example, if btn_next is missing, the block returns null with missingId equal to
        // R.id.btn_next. Some lookups are kept only as presence checks and their results are
        // dropped.
        binding = run bind@{
            val adLayout = c_2.g(R.id.adLayout, view) as FrameLayout? ?: return@bind null
            missingId = R.id.back
            val back = c_2.g(R.id.back, view) as ImageView? ?: return@bind null
            missingId = R.id.btn_back
            c_2.g(R.id.btn_back, view) as AppCompatButton? ?: return@bind null
            missingId = R.id.btn_next
            c_2.g(R.id.btn_next, view) as AppCompatButton? ?: return@bind null
            missingId = R.id.connect
            val connect = c_2.g(R.id.connect, view) as CardView? ?: return@bind null
            missingId = R.id.getStarted
            val getStarted = c_2.g(R.id.getStarted, view) as TextView? ?: return@bind null
            missingId = R.id.historyLayout
            c_2.g(R.id.historyLayout, view) as ConstraintLayout? ?: return@bind null
            missingId = R.id.historyText
            c_2.g(R.id.historyText, view) as TextView? ?: return@bind null
            missingId = R.id.line
            val line = c_2.g(R.id.line, view) ?: return@bind null
            // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            val parent = view as ConstraintLayout
            missingId = R.id.tabLayout
            val tabLayout = c_2.g(R.id.tabLayout, view) as TabLayout? ?: return@bind null
            missingId = R.id.top
            c_2.g(R.id.top, view) as ConstraintLayout? ?: return@bind null
            missingId = R.id.view_pager2
            c_2.g(R.id.view_pager2, view) as ViewPager2? ?: return@bind null
            // The root layout is passed twice, once in the first argument and once in the seventh.
            HelpBinding(parent, adLayout, back, connect, getStarted, line, parent, tabLayout)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // This must run before the findViewById calls below, because they search only the
        // activity's content view.
        setContentView(binding.parent as ConstraintLayout)
        j0_2.e(binding.parent as ConstraintLayout)


        homeActivityClass = HomeActivity::class.java//Assigns the HomeActivity class to the variable
        AdsAnalyticsHelper.showAd(this, AdSlot(binding.adLayout as FrameLayout, AdConfig(NativeAdType(R.layout.zendavia_native_custom_layout_type_2, false))))


        viewPager = findViewById(R.id.view_pager2)
        btnNext = findViewById(R.id.btn_next)
        btnBack = findViewById(R.id.btn_back)

        // The order of the adds sets the page order: FragmentOne is page 0 and FragmentThree is
        // page 2.
        val fragmentOne = FragmentOne()//  initializing fragment here
        fragments.add(fragmentOne)

        val fragmentTwo = FragmentTwo()
        fragments.add(fragmentTwo)

        val fragmentThree = FragmentThree()
        fragments.add(fragmentThree)

        // The adapter gets the same list this activity holds, so the list needs all three
        // fragments before this line.
        viewPager.adapter = HelpPagerAdapter(this, fragments)//Sets the adapter that defines the fragments displayed.

        viewPager.orientation = horizontalOrientation

        val sharedPreferences = getSharedPreferences("Quran_Smile_Pref", Context.MODE_PRIVATE)
        // The default is false, so the get-started text and back image stay hidden until this key
        // has been stored as true.
        val isFirstRun = sharedPreferences.getBoolean("ab.first.run", false)
        if (isFirstRun) {
            (binding.getStarted as TextView).visibility = View.VISIBLE
            (binding.back as ImageView).visibility = View.VISIBLE
        } else {
            (binding.getStarted as TextView).visibility = View.GONE
            (binding.back as ImageView).visibility = View.GONE
        }

        (binding.back as ImageView).setOnClickListener(FinishClickListener(isFirstRun, this))


        // The lambda is empty, so each of the three tabs is created without text or an icon.
        TabLayoutMediator(binding.tabLayout as TabLayout, viewPager) { tab, position ->
        }.attach()

        viewPager.registerOnPageChangeCallback(PageChangeDispatcher(this, 0))

        // One listener class handles all three clickable views. Codes 0, 1 and 2 tell apart next,
        // back and the connect card.
        btnNext.setOnClickListener(NavigationClickListener(this, 0))//if next button clicked it will go to next fragment
        btnBack.setOnClickListener(NavigationClickListener(this, 1))//if button back clicked it will go to previous fragment
        (binding.connect as CardView).setOnClickListener(NavigationClickListener(this, 2))
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on the first launch and again on every return to the foreground, so this
        // request repeats each time.
        AdsAnalyticsHelper.showInterstitialIfReady(this, false)
    }


}
