/*
 * Tests how the push messaging service turns incoming messages into notifications and how it
 * stores new tokens. Each test calls the service's callbacks directly, then reads the shadow
 * notification manager or the data store. Permissions and the SDK level are set before
 * onMessageReceived, because the service checks them when it decides whether to post.
 */
package com.zendavia.jedy_core_sdk.providers.firebase

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import launcher.AppProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class JedyMessagingServiceTest {
    @get:Rule val process = AppProcess()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built once per test, since JUnit makes a new test instance for every test method.
     */
    private val service = Robolectric.buildService(JedyMessagingService::class.java).create().get()
    /**
     * A getter, so every read sees the notifications posted or cancelled up to that moment.
     */
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * A null title builds a data-only message, with no notification payload and only the "k" data
     * pair.
     */
    private fun message(title: String?, body: String?) =
        RemoteMessage.Builder("app").apply { if (title != null) setNotification(title, body) }.addData("k", "v").build()

    @Test
    fun aMessageIsShownOnTheAppChannelAndTheNextReplacesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(message("Verse of the day", "Al-Fatiha 1:1"))
        service.onMessageReceived(message("Reminder", "Continue reading"))
        // Two messages leave one notification: the second replaced the first, and single() would
        // fail if both stayed posted.
        val shown = posted.single()
        assertEquals("Reminder", shown.extras.getCharSequence(Notification.EXTRA_TITLE))
        assertEquals("Continue reading", shown.extras.getCharSequence(Notification.EXTRA_TEXT))
        // The notification's channel is the only channel the manager knows, so the service created
        // it itself.
        assertEquals(shown.channelId, shadowOf(app.getSystemService(NotificationManager::class.java)).notificationChannels.single().id)
    }

    @Test
    fun nothingIsPostedWhenNotificationsAreDeniedOrTheMessageIsDataOnly() {
        // Denied permission blocks the first message. The second, sent after the grant, is
        // data-only. Both must post nothing.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(message("Reminder", "Continue reading"))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(message(null, null))
        assertTrue(posted.isEmpty())
    }

    @Test
    fun aColourDeclaredWithoutAnIconStillGivesAShownIcon() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The package's meta-data keeps its colour entry but loses the icon entry. The service
        // must still give the notification a small icon.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
            .metaData.remove("com.google.firebase.messaging.default_notification_icon")
        service.onMessageReceived(message("Reminder", "Continue reading"))
        assertNotNull(posted.single().smallIcon)
    }

    @Test
    fun beforeAndroid13OnlyTheAppChannelBeingBlockedSuppressesPushes() {
        // SDK 32 puts the service on its pre-Android-13 path, where posting needs no runtime
        // notification permission, so none is granted here.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        val manager = app.getSystemService(NotificationManager::class.java)
        // A blocked channel with a different id must not stop the post.
        manager.createNotificationChannel(NotificationChannel("other", "Other", NotificationManager.IMPORTANCE_NONE))
        service.onMessageReceived(message("Reminder", "Continue reading"))
        assertEquals(1, posted.size)
        // Now the channel with id "push_messages" is blocked. cancelAll empties posted, so the
        // next check only sees new posts.
        manager.createNotificationChannel(NotificationChannel("push_messages", "Push", NotificationManager.IMPORTANCE_NONE))
        manager.cancelAll()
        service.onMessageReceived(message("Reminder", "Continue reading"))
        assertTrue(posted.isEmpty())
    }

    @Test
    fun aNewTokenIsStored() {
        service.onNewToken("token-1")
        // The token is written asynchronously. This waits up to 5 s for the data store to emit it,
        // and otherwise fails with a timeout exception.
        runBlocking { withTimeout(5000) { app.dataStore.data.first { it == "token-1" } } }
    }
}
