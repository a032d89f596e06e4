/*
 * Screen for a one-time offer whose views are held in lateinit fields, which must be assigned
 * before they are read. onCreate hands the activity to OneTimeOfferPageLoader twice: once with 8
 * when the lifecycle reaches CREATED, and once with 9 when it reaches STARTED. completeOnboarding
 * first sets the view model's flow to true, then asks the PromoManager singleton for the next
 * offer, reading the splash flag from the launch intent.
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
import app.torvitor.OneTimeOfferPageLoader
import torvitor.OneTimeOfferViewModel

class OfferOneTimePageActivity: AppCompatActivity() {

    companion object {
        /**
         * Boolean intent extra key; when the extra is absent, completeOnboarding reads it as
         * false.
         */
        val EXTRA_FROM_SPLASH_SCREEN = OfferOneTimePageActivity::class.java.name + ".ARG_FROM_SPLASH_SCREEN"
    }

    /**
     * viewModels() scopes this to the activity, so the same instance survives configuration
     * changes.
     */
    val viewModel: OneTimeOfferViewModel by viewModels()

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var imageButton: ImageButton
    lateinit var button: Button
    lateinit var progressBar: ProgressBar
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var priceView: TextView
    lateinit var recyclerView: RecyclerView

    fun completeOnboarding() {
        viewModel.flow.value = true
        // manualStart is fixed to false here, while OfferPageActivity reads it from its launch
        // intent.
        PromoManager.getInstance(this).onOfferRequested(
            activity = this,
            fromSplashScreen = intent.getBooleanExtra(EXTRA_FROM_SPLASH_SCREEN, false),
            manualStart = false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // launchWhenCreated runs the block once the lifecycle is at least CREATED and suspends it
        // while below that state.
        lifecycleScope.launchWhenCreated { OneTimeOfferPageLoader(this@OfferOneTimePageActivity, 8).load() }
        // The second loader waits for STARTED, so it never runs before the lifecycle reaches that
        // state.
        lifecycleScope.launchWhenStarted { OneTimeOfferPageLoader(this@OfferOneTimePageActivity, 9).load() }
    }
}
