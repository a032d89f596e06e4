/*
 * Offer screen whose purchase, close, limited-version, terms and features-list views are held in
 * lateinit fields, which must be assigned before they are read. onCreate hands the activity to
 * OfferPageInitializer once the lifecycle reaches CREATED. completeOnboarding sets the view
 * model's flow to true, then passes the splash and manual-start flags from the launch intent to
 * the PromoManager singleton. Unlike the one-time offer screen, manual start is taken from the
 * caller rather than fixed.
 */
package com.zendavia.jedy_core_sdk.ui

import app.ads.PromoManager
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.appcompat.app.AppCompatActivity
import app.torvitor.OfferPageInitializer
import torvitor.OfferPageViewModel

class OfferPageActivity: AppCompatActivity() {

    companion object {
        val EXTRA_FIRST_LAUNCH = OfferPageActivity::class.java.name + ".ARG_FIRST_LAUNCH"
        /**
         * Each key is prefixed with the class name, so it cannot collide with extras set by other
         * classes.
         */
        val EXTRA_FROM_SPLASH_SCREEN = OfferPageActivity::class.java.name + ".ARG_FROM_SPLASH_SCREEN"
        val EXTRA_MANUAL_START = OfferPageActivity::class.java.name + ".ARG_MANUAL_START"
    }

    /**
     * Scoped to this activity by viewModels(), so it outlives rotation and other configuration
     * changes.
     */
    val viewModel: OfferPageViewModel by viewModels()

    lateinit var offerPageSwipeToRefresh: SwipeRefreshLayout
    lateinit var offerPageCloseBtn: ImageButton
    lateinit var offerPagePurchaseBtn: Button
    lateinit var offerPagePurchaseBtnPb: ProgressBar
    lateinit var offerPageTryLimitedVersionBtn: TextView
    lateinit var offerPageTermsPrivacyAgreeText: TextView
    lateinit var offerPagePurchaseDescriptionText: TextView
    lateinit var offerPageSubscriptionAutoRenewText: TextView
    lateinit var offerPageFeaturesList: RecyclerView

    fun completeOnboarding() {
        viewModel.flow.value = true
        // For example, an intent with EXTRA_MANUAL_START set to true and no splash extra yields
        // fromSplashScreen false and manualStart true.
        PromoManager.getInstance(this).onOfferRequested(
                activity = this,
                fromSplashScreen = intent.getBooleanExtra(EXTRA_FROM_SPLASH_SCREEN, false),
                manualStart = intent.getBooleanExtra(EXTRA_MANUAL_START, false)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once the lifecycle is at least CREATED and suspends while it is below that state.
        lifecycleScope.launchWhenCreated { OfferPageInitializer(this@OfferPageActivity).initialize() }
    }
}
