/*
 * Checks how PromoManager decides whether the interstitial cooldown has passed and how a purchase
 * changes that. Both tests first call settle so the app's startup work has finished, then change
 * the capping setting through setSetting and read the answer from the shared manager. The manager
 * reads its state from settings, from the stored time kept in SharedInstances, from its adClicked
 * flag and from the purchase state fed by StoreStandIn.
 */
package app.ads

import android.os.Looper
import app.preferences.PreferencesUpdater
import app.preferences.SharedInstances
import com.android.billingclient.api.StoreStandIn
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import java.time.Duration
import kotlinx.coroutines.runBlocking
import launcher.AppProcess
import launcher.setSetting
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class PromoManagerTest {
    @get:Rule val process = AppProcess()

    /**
     * The same instance the app itself uses, so settings and purchases made elsewhere in the
     * process reach it.
     */
    private val manager = PromoManager.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Advances the main looper 100 ms at a time, 30 times, which is 3 s of looper time, and sleeps
     * 10 ms each round, about 300 ms in all, so work finishing on other threads can post its
     * results back before the next step.
     */
    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    @Test
    fun interstitialCooldownFollowsTheCappingSetting() = runBlocking {
        settle()
        // The asserts read -1 as never allowing an interstitial and 0 as always allowing one.
        setSetting(PreferenceKey.INTERSTITIAL_CAPPING, "-1")
        assertFalse(manager.isCooldownElapsed(false))
        setSetting(PreferenceKey.INTERSTITIAL_CAPPING, "0")
        assertTrue(manager.isCooldownElapsed(false))

        // With 30 and no stored time the check passes; storing now through copyWithFirst makes it
        // fail until that time is more than 30 s old, so 31 s back passes again.
        setSetting(PreferenceKey.INTERSTITIAL_CAPPING, "30")
        assertTrue("never shown", manager.isCooldownElapsed(false))
        SharedInstances.getInstance().updatePreferences(PreferencesUpdater.copyWithFirst(LocalDateTime.now()))
        assertFalse("shown just now", manager.isCooldownElapsed(false))
        // Passing true skips the interval check altogether.
        assertTrue("a resume skips the interval", manager.isCooldownElapsed(true))
        SharedInstances.getInstance().updatePreferences(PreferencesUpdater.copyWithFirst(LocalDateTime.now().minusSeconds(31)))
        assertTrue(manager.isCooldownElapsed(false))

        // The flag is consumed by one check: the first call answers false and clears it, and the
        // next call follows the interval again.
        manager.adClicked = true
        assertFalse("the check after an ad click is skipped", manager.isCooldownElapsed(false))
        assertTrue("only once", manager.isCooldownElapsed(false))
    }

    @Test
    fun aPurchaseMarksTheUserPurchasedAndStopsInterstitials() = runBlocking {
        settle()
        assertFalse(manager.isPurchased())
        setSetting(PreferenceKey.INTERSTITIAL_CAPPING, "0")
        assertTrue(manager.isCooldownElapsed(false))

        // A purchase overrides even a capping of 0, which alone would always allow an
        // interstitial.
        StoreStandIn.purchase("premium_weekly", true)
        settle()
        assertTrue(manager.isPurchased())
        assertFalse(manager.isCooldownElapsed(false))
    }
}
