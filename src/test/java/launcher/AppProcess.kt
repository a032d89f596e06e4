package launcher

import adprovider.AdProviderHolder
import ads.AdManagerHolder
import analytics.AnalyticsManager
import app.ads.AdsAnalyticsHelper
import app.ads.PromoManager
import app.billing.BillingManager
import app.preferences.AppPreferences
import com.android.billingclient.api.StoreStandIn
import com.app.quran.ui.activities.bookmark.db.MyDatabase
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import com.zendavia.jedy_core_sdk.data.models.Preferences
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.zendaViaPreferences
import config.LocalStorage
import core.SdkManager
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import zb.RemoteConfigProvider

/**
 * Robolectric builds a new application for each test but keeps static state: this rule ends each
 * test as a process end would, so the next test's App.onCreate starts the SDK afresh.
 */
class AppProcess(private val interstitials: Boolean = false) : ExternalResource() {
    /** Unless the test is about them, no interstitial comes between its screens (capping -1). */
    override fun before() {
        if (!interstitials) setSetting(PreferenceKey.INTERSTITIAL_CAPPING, "-1")
    }

    override fun after() {
        // Replaces the stored data with a default Preferences, erasing everything the test wrote.
        // runBlocking waits until the write is done.
        runBlocking { RuntimeEnvironment.getApplication().zendaViaPreferences.updateData { Preferences() } }
        StoreStandIn.reset()
        // Closed before its reference is dropped, because nothing could reach it to close it
        // afterwards.
        BillingManager.instance?.close()
        BillingManager.instance = null
        AdManagerHolder.instance = null
        PromoManager.instance = null
        AppPreferences.INSTANCE = null
        SdkManager.instance = null
        AnalyticsManager.instance = null
        LocalStorage.instance = null
        RemoteConfigProvider.instance = null
        AdProviderHolder.manager = null
        AdsAnalyticsHelper.activityRef = null
        AdsAnalyticsHelper.fragmentRef = null
        AdsAnalyticsHelper.initialized = false
        // A new process has a new process lifecycle: the observers this test's objects added go.
        val owner = ProcessLifecycleOwner.get()
        // Reads private fields of ProcessLifecycleOwner by reflection. The names must match the
        // library's own fields, or getDeclaredField throws.
        fun field(name: String) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }
        // A new registry drops every observer the test's objects added.
        field("registry").set(owner, LifecycleRegistry(owner))
        // Zero counters with pause and stop marked as sent look like an app with no started
        // activity. The next activity start then dispatches ON_START and ON_RESUME again.
        for (name in listOf("startedCounter", "resumedCounter")) field(name).setInt(owner, 0)
        for (name in listOf("pauseSent", "stopSent")) field(name).setBoolean(owner, true)
        // The database's static instance is closed and cleared, so the next test opens a new one.
        MyDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let { (it.get(null) as MyDatabase?)?.close(); it.set(null, null) }
    }
}
