/*
 * Handles Firebase Cloud Messaging callbacks. For a message with a notification payload, it builds
 * a notification styled from the manifest's Firebase icon and color meta-data. It then checks that
 * the user still allows notifications and posts it on the notifier's channel and id. New
 * registration tokens are passed to handleNewToken on a coroutine. The notifier is created lazily,
 * without synchronization, on first use.
 */
package com.zendavia.jedy_core_sdk.providers.firebase

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zendavia.jedy_core_sdk.R
import kotlinx.coroutines.launch

class JedyMessagingService : FirebaseMessagingService() {
    private val defaults by lazy(mode = LazyThreadSafetyMode.NONE) { applicationContext.defaults() }

    private val notifier: Notifier by lazy(mode = LazyThreadSafetyMode.NONE) { notifier(applicationContext) }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages have no notification payload and post nothing here.
        val notificationParams = remoteMessage.notification

        if (notificationParams != null) {
            val context = notifier.context
            val title = notificationParams.title.orEmpty()
            val body = notificationParams.body.orEmpty()

            // Icon and color declared for Firebase notifications in the manifest meta-data
            val style = runCatching {
                val applicationInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                val metaData = applicationInfo.metaData
                // A missing key reads as 0. Only a null metaData bundle leaves icon and color
                // null, and that gives no style.
                val icon = metaData?.getInt("com.google.firebase.messaging.default_notification_icon", 0)
                val color = metaData?.getInt("com.google.firebase.messaging.default_notification_color", 0)
                if (icon != null && color != null) {
                    // A color of 0 is not a valid resource id, so getColor throws, and runCatching
                    // then yields no style at all, dropping a declared icon too.
                    NotificationStyle(icon, ContextCompat.getColor(context, color))
                } else {
                    null
                }
            }.getOrNull()

            val notification = with(NotificationCompat.Builder(context, notifier.channelId)) {
                setContentTitle(title)
                setContentText(body)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                // Without a style or a declared icon, the SDK's own icon is used; without a style
                // no accent color is set.
                setSmallIcon(style?.icon?.takeIf { it != 0 } ?: R.drawable.ic_jedy_apps_notification_icon)
                if (style != null) {
                    setColor(style.color)
                }
                setShowWhen(true)
                build()
            }

            // Before Android 13 the user can block notifications as a whole, per channel or per channel group
            val notificationsEnabled = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                val manager = NotificationManagerCompat.from(context)
                // The notifier's channel at IMPORTANCE_NONE, or in a blocked group, suppresses
                // this notification.
                manager.areNotificationsEnabled() && manager.getNotificationChannel(notifier.channelId).let { channel ->
                    channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE &&
                        channel.group?.let(manager::getNotificationChannelGroup)?.isBlocked != true
                }
            } else {
                // From Android 13 on, only the POST_NOTIFICATIONS runtime permission is checked;
                // channels and groups are not inspected.
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            }
            // A blocked notification is logged and dropped, and nothing is kept to post later.
            if (!notificationsEnabled) {
                Log.e("NotificationsManager", "Unable to send notification disabled by user")
                return
            }

            // notify replaces any shown notification that has the same id, so messages share one
            // slot whenever notificationId does not change.
            notifier.notificationManager.notify(notifier.notificationId, notification)
        }
    }

    override fun onNewToken(token: String) {
        // launch returns at once, so onNewToken finishes before the token has been handled in
        // scope.
        scope.launch {
            applicationContext.handleNewToken(token)
        }
    }

    companion object {
        const val DEFAULT_ID: Int = 0
    }
}
