/*
 * Shows the activity_quran_info screen, whose root is a RelativeLayout. onCreate checks the
 * required views in order and throws, naming the first one missing. On success it sets the
 * content, places a small banner in the ad container and wires the back arrow to finish; nothing
 * is loaded into the views here. onStart asks AdsAnalyticsHelper for an interstitial each time the
 * screen is shown.
 */
package com.app.quran.ui.activities.quran

import config.AdConfig
import config.AdSlot
import config.BannerSize
import config.BannerAdType
import app.ads.AdsAnalyticsHelper
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.j0_2
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.c_2
import layouts.QuranInfoBinding
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

class QuranInfoActivity : AppCompatActivity() {

    private lateinit var binding: QuranInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.light(
            getColor(R.color.white),
            getColor(R.color.white)
        ))
        // Look up the layout's views; a missing one is reported by its resource name
        val view = layoutInflater.inflate(R.layout.activity_quran_info, null, false)
        // Before each check, missingId is set to that view's id; for example, a missing
        // scrollView2 leaves missingId at R.id.scrollView2, and the throw names it.
        var missingId = R.id.adLayout
        val adLayout = c_2.g(R.id.adLayout, view) as FrameLayout?
        if (adLayout != null) {
            missingId = R.id.back
            val back = c_2.g(R.id.back, view) as ImageView?
            if (back != null) {
                // The root is cast to RelativeLayout before scrollView2 is checked, so a root of
                // another type fails here with ClassCastException instead of the missing-view
                // message.
                val root = view as RelativeLayout
                missingId = R.id.scrollView2
                if ((c_2.g(R.id.scrollView2, view) as ScrollView?) != null) {
                    missingId = R.id.titleText
                    if ((c_2.g(R.id.titleText, view) as TextView?) != null) {
                        missingId = R.id.top
                        if ((c_2.g(R.id.top, view) as ConstraintLayout?) != null) {
                            // scrollView2, titleText and top are only checked for presence; the
                            // binding is built from the root, the ad container and the back arrow.
                            binding = QuranInfoBinding(root, adLayout, back, root)
                            setContentView(root)

                            j0_2.e(binding.parent as RelativeLayout)

                            AdsAnalyticsHelper.showAd(this,
                                AdSlot(
                                binding.adLayout as FrameLayout,
                                AdConfig(BannerAdType(BannerSize.SMALL))
                            )
                            )
                            (binding.backButton as ImageView).setOnClickListener{
                                finish()
                            }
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

        AdsAnalyticsHelper.showInterstitialIfReady(this, false)
    }
}
