/*
 * Tests what back on Home does: it shows the exit dialog with its banner ad, or the rate-us prompt
 * when one is due, and records the rating the user gives. Each scenario starts the app with
 * launchReturningUser and chosen remote settings, then drives it through Host by view id names. It
 * reads the result from Host.current, the intents sent to other apps, and the stored user rating.
 * Scenarios inside one test share stored preferences, so a later launch sees the rating an earlier
 * one saved.
 */
package com.zendavia.jedy_core_sdk.ui

import android.content.Intent
import ads.AdManagerHolder
import app.preferences.SharedInstances
import com.app.quran.ui.activities.home.HomeActivity
import com.google.android.gms.ads.AdView
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import com.zendavia.jedy_core_sdk.data.models.RateUsResult
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.runBlocking
import launcher.AppProcess
import launcher.Host
import launcher.launchReturningUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackOnHomeTest {
    @get:Rule val process = AppProcess()

    /**
     * Blocks on the preference store's suspend read.
     */
    private fun rating() = runBlocking { SharedInstances.getInstance().getUserRating2() }

    /** Starts the app with the rate-us prompt due from the first session, in that rate-us mode, and presses back on Home. */
    private fun backWithRateUs(mode: String): Host = launchReturningUser(
        PreferenceKey.EXIT_DIALOG_MODE to "1",
        PreferenceKey.DISPLAY_RATEUS_SESSION_START to "0",
        PreferenceKey.DISPLAY_RATEUS_MODE to mode,
    ).apply { back() }

    /**
     * Home counts as closed when the stack is empty or its top activity is finishing.
     */
    private fun Host.assertHomeClosed() = assertTrue("Home still open", current == null || current!!.isFinishing)

    @Test
    fun backShowsTheExitDialogSwipingItAwayKeepsHomeAndExitCloses() {
        val host = launchReturningUser()
        host.back()
        // Tapping outside dismisses the dialog and keeps Home on top.
        host.click("touch_outside")
        assertEquals(HomeActivity::class.java, host.current?.javaClass)
        host.back()
        host.click("exit_button")
        host.assertHomeClosed()
    }

    @Test
    fun aRefreshOfTheExitDialogsBannerLeavesTheDialogWorking() {
        val host = launchReturningUser()
        // The ad manager's state holds the exit banner. The loop settles until the state reaches
        // SuccessResult, whose data is the AdView.
        val exitBanner = AdManagerHolder.instance!!.state
        while (exitBanner.value !is SuccessResult) host.settle(100)
        // The ad network refreshes the banner: its listener hears of a new load.
        ((exitBanner.value as SuccessResult).data as AdView).adListener.onAdLoaded()
        // After the repeated onAdLoaded, the dialog must still open and its exit button must still
        // close Home.
        host.back()
        host.click("exit_button")
        host.assertHomeClosed()
    }

    @Test
    fun withoutItsAdTheExitDialogIsSkippedAndBackCloses() {
        // An empty ad unit gives no banner, and the test expects back to close Home directly.
        val host = launchReturningUser(PreferenceKey.EXIT_DIALOG_AD_UNIT to "")
        host.back()
        host.assertHomeClosed()
    }

    @Test
    fun rateUsDialogYesOpensTheStoreNoStopsThePrompt() {
        val yes = backWithRateUs("1")
        yes.click("positive_button")
        // The store opens through an ACTION_VIEW intent with a market URI. Host records it as
        // external because no declared screen of the app matches it.
        assertEquals(Intent.ACTION_VIEW, yes.externalIntents.last().action)
        assertEquals("market", yes.externalIntents.last().data?.scheme)
        assertEquals(RateUsResult.POSITIVE, rating())

        val no = backWithRateUs("1")
        no.click("negative_button")
        assertEquals(RateUsResult.NEGATIVE, rating())
        no.assertHomeClosed()

        // With NEGATIVE stored, back closes Home with no prompt.
        backWithRateUs("1").assertHomeClosed()
    }

    @Test
    fun rateUsSheetSendsAHighRatingToTheStoreAndALowOneToFeedbackMail() {
        val high = backWithRateUs("0")
        // A 1000 px drag pushes the bar to its top value. A 0 px drag touches the bar only a
        // quarter in from the left, which gives a low rating.
        high.drag("rating_bar", 1000f)
        high.click("submit_button")
        assertEquals("market", high.externalIntents.last().data?.scheme)
        assertEquals(RateUsResult.POSITIVE, rating())

        val low = backWithRateUs("0")
        low.drag("rating_bar", 0f)
        low.click("submit_button")
        // A low rating sends a mailto intent instead of the store intent, and stores NEGATIVE.
        assertEquals("mailto:support@developer.example", low.externalIntents.last().data.toString())
        assertEquals(RateUsResult.NEGATIVE, rating())
        low.assertHomeClosed()
    }
}
