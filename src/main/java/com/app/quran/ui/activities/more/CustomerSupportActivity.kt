/*
 * Builds the customer-support screen from activity_customer_support by inflating the layout,
 * checking its required views in a fixed order, and throwing with the first missing view's
 * resource name. When every view is present, it keeps four of them in a CustomerSupportBinding and
 * sets the root as content. It then wires the back arrow to finish, gives the send button a
 * SendClickListener fed the subject and message fields, and shows a small banner. Each onStart
 * asks AdsAnalyticsHelper for an interstitial.
 */
package com.app.quran.ui.activities.more

import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.j0_2
import config.AdConfig
import config.AdSlot
import config.BannerSize
import config.BannerAdType
import app.ads.AdsAnalyticsHelper
import androidx.appcompat.app.AppCompatActivity
import com.applovin.impl.SendClickListener
import com.bumptech.glide.c_2
import com.google.android.material.appbar.AppBarLayout
import holders.CustomerSupportBinding
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

class CustomerSupportActivity: AppCompatActivity() {

    private lateinit var binding: CustomerSupportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the content view is set, so edge-to-edge drawing applies from the first
        // layout, and the light style keeps the bar icons dark over the white colour.
        enableEdgeToEdge(
            SystemBarStyle.light(
            getColor(R.color.white),
            getColor(R.color.white)
        )
        )
        // Look up the layout's views; a missing one is reported by its resource name
        val view = layoutInflater.inflate(R.layout.activity_customer_support, null, false)
        // Before each check, missingId is set to that view's id, so a failed check leaves it
        // naming the culprit; for example, if back is absent, the throw reports R.id.back's
        // resource name.
        var missingId = R.id.adLayout
        val adLayout = c_2.g(R.id.adLayout, view) as FrameLayout?
        if (adLayout != null) {
            missingId = R.id.appbar
            if ((c_2.g(R.id.appbar, view) as AppBarLayout?) != null) {
                missingId = R.id.back
                val back = c_2.g(R.id.back, view) as ImageView?
                if (back != null) {
                    missingId = R.id.buttonSend
                    val buttonSend = c_2.g(R.id.buttonSend, view) as AppCompatButton?
                    if (buttonSend != null) {
                        missingId = R.id.editTextMessage
                        if ((c_2.g(R.id.editTextMessage, view) as EditText?) != null) {
                            // missingId is not updated before this check; if it fails, the else
                            // branch below sets it to editTextSubject before falling through to
                            // the throw.
                            if ((c_2.g(R.id.editTextSubject, view) as EditText?) != null) {
                                // The root is cast before top is checked, so a root that is not a
                                // ConstraintLayout fails with ClassCastException rather than the
                                // missing-view message.
                                val root = view as ConstraintLayout
                                if ((c_2.g(R.id.top, view) as ConstraintLayout?) != null) {
                                    val holder = CustomerSupportBinding()
                                    holder.first = adLayout
                                    holder.second = back
                                    holder.third = buttonSend
                                    holder.fourth = root
                                    binding = holder
                                    setContentView(root)
                                    j0_2.e(binding.fourth as ConstraintLayout)

                                    (binding.second as ImageView).setOnClickListener{
                                        finish()
                                    }

                                    // The text fields are found through the activity only after
                                    // setContentView, because before that the window has no
                                    // content to search.
                                    val subjectEditText = findViewById<EditText>(R.id.editTextSubject)
                                    val messageEditText = findViewById<EditText>(R.id.editTextMessage)

                                    (binding.third as AppCompatButton).setOnClickListener(
                                        SendClickListener(subjectEditText, messageEditText, this, 2)
                                    )

                                    AdsAnalyticsHelper.showAd(this,
                                        AdSlot(
                                        binding.first as FrameLayout,
                                        AdConfig(BannerAdType(BannerSize.SMALL))
                                    )
                                    )
                                    return
                                }
                                missingId = R.id.top
                            } else {
                                missingId = R.id.editTextSubject
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the screen becomes visible, not only after onCreate, so coming
        // back from another activity also reaches this call.
        AdsAnalyticsHelper.showInterstitialIfReady(this, false)
    }
}
