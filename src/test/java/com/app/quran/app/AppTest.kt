/*
 * Starts the whole App under Robolectric and checks what its startup sets up: light night mode,
 * loaded time-zone rules, the SDK, billing, ad and analytics singletons, and the ad provider named
 * in the bundled settings. The second test runs a second App over assets whose ad_provider value
 * is empty. It builds a one-entry zip, points a fresh AssetManager at it, attaches that through a
 * ContextWrapper, then calls onCreate and expects no ad provider manager.
 */
package com.app.quran.app

import adprovider.AdProviderHolder
import ads.AdManagerHolder
import analytics.AnalyticsManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import androidx.appcompat.app.AppCompatDelegate
import app.ads.AdsAnalyticsHelper
import app.billing.BillingManager
import com.app.quran.ui.activities.splash.StartActivity
import com.revenuecat.purchases.Purchases
import config.LocalStorage
import core.SdkManager
import launcher.AppProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule val process = AppProcess()

    @Test
    fun startSetsUpLightModeTimeZonesSdkAnalyticsAndTheConfiguredAdProvider() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // Resolving a named zone to its offset shows the zone rules were registered during
        // startup.
        assertEquals(ZoneOffset.ofHours(5), ZoneId.of("Asia/Karachi").rules.getOffset(Instant.now()))
        assertNotNull(LocalStorage.instance)
        assertNotNull(SdkManager.instance)
        assertNotNull(BillingManager.instance)
        assertNotNull(AdManagerHolder.instance)
        assertNotNull(AnalyticsManager.instance)
        // ad_provider=applovin in the local settings (remote config serves none): mediation,
        // purchases and the activity tracker are set up.
        assertNotNull(AdProviderHolder.manager)
        assertNotNull(Purchases.sharedInstance)
        // Creating any activity has to land in the tracker's weak reference, so it must hold this
        // very instance.
        val activity = Robolectric.buildActivity(StartActivity::class.java).create().get()
        assertSame(activity, AdsAnalyticsHelper.activityRef?.get())
    }

    @Test
    fun aStartWithAnEmptyAdProviderGoesOnWithoutOne() {
        val app = RuntimeEnvironment.getApplication()
        // Reads the real bundled settings and blanks only the provider value, so every other
        // setting stays as shipped.
        val settings = app.assets.open("sdk_config.properties").reader().readText().replace("ad_provider=applovin", "ad_provider=")
        val apk = File.createTempFile("settings", ".apk").apply { deleteOnExit() }
        // The entry sits under assets/ so the AssetManager sees it as sdk_config.properties; use
        // closes the stream so the zip is complete before it is read.
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("assets/sdk_config.properties")); it.write(settings.toByteArray()) }
        val assets = AssetManager().apply { addAssetPath(apk.path) }
        // The AppProcess start may already have set a manager, so it is cleared first; a null
        // afterwards then shows that this start created none.
        AdProviderHolder.manager = null
        val started = App()
        // attachBaseContext is protected, so it is called by reflection; the wrapper sends every
        // asset read to the new AssetManager and leaves all else to the real application.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).apply { isAccessible = true }
            .invoke(started, object : ContextWrapper(app) { override fun getAssets() = assets })
        started.onCreate()
        assertNull(AdProviderHolder.manager)
    }
}
