/*
 * Builds the stop-signs screen. onCreate inflates the layout and checks that five views exist,
 * stopping at the first one missing. It then binds the ad container and back button, makes back
 * call finish(), and asks the ads helper for a small banner in the ad container. onStart offers an
 * interstitial each time the activity becomes visible.
 */
package com.app.quran.ui.activities.quran

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.j0_2
import com.bumptech.glide.c_2
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import config.AdSlot
import config.AdConfig
import config.BannerAdType
import config.BannerSize
import g4.ActivityStopSignsBinding
import androidx.appcompat.app.AppCompatActivity
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R
import app.ads.AdsAnalyticsHelper

class StopSignsActivity : AppCompatActivity() {

     companion object{
        const val initialIndex=0
    }

    lateinit var binding: ActivityStopSignsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            SystemBarStyle.light(
                getColor(R.color.white),
                getColor(R.color.white)
            )
        )

        val view: View = layoutInflater.inflate(R.layout.activity_stop_signs, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.adLayout
        // missingId is set before each lookup and the checks are nested, so only the first absent
        // view is reported. The lookup searches below the root's direct children, never the root
        // itself.
        val adLayout = c_2.g(R.id.adLayout, view) as FrameLayout?
        if (adLayout != null) {
            missingId = R.id.back
            val back = c_2.g(R.id.back, view) as ImageView?
            if (back != null) {
                // Throws ClassCastException if the layout root is not a ConstraintLayout.
                val root = view as ConstraintLayout
                missingId = R.id.scrollView
                // The scroll view, title text and top container are only checked for presence; the
                // binding does not keep them.
                if (c_2.g(R.id.scrollView, view) as ScrollView? != null) {
                    missingId = R.id.titleText
                    if (c_2.g(R.id.titleText, view) as TextView? != null) {
                        missingId = R.id.top
                        if (c_2.g(R.id.top, view) as ConstraintLayout? != null) {
                            // The root fills two binding slots, and the next line reads it back as
                            // binding.parent.
                            binding = ActivityStopSignsBinding(root, adLayout, back, root)
                            setContentView(root)
                            j0_2.e(binding.parent)

                            binding.back.setOnClickListener { finish() }

                            AdsAnalyticsHelper.showAd(this, AdSlot(binding.adLayout, AdConfig(
                                BannerAdType(BannerSize.SMALL) ) ))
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
        // Runs on every start, so returning to this screen from another activity also gives an
        // interstitial a chance to show.
        AdsAnalyticsHelper.showInterstitialIfReady(this,false)
    }
}
