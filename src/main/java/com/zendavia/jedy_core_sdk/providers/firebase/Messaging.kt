/*
 * Collects the push-message plumbing: the notifier that owns the push channel, a background scope
 * for token work, and a single-value DataStore that keeps the latest push token as raw bytes.
 * notifier() must run before a notification is posted, because it is what creates the channel.
 * handleNewToken writes through DataStore, which serializes writes to the "push_token" file, so
 * concurrent token refreshes do not interleave.
 */
package com.zendavia.jedy_core_sdk.providers.firebase

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.zendavia.jedy_core_sdk.R
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Where push notifications go: the app's push channel and the one id every message is posted
 * with, so each message replaces the one before.
 */
class Notifier(val context: Context, val channelId: String, val notificationId: Int) {
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}

/** The app's push notifier. Creates its channel (nothing else does); creating it again changes nothing. */
fun notifier(context: Context): Notifier {
    // Every call uses the same channel id and DEFAULT_ID, so any two notifiers post to the same
    // channel and replace each other's notifications.
    val notifier = Notifier(context, "push_messages", JedyMessagingService.DEFAULT_ID)
    // The channel's name and importance are taken from this call only the first time the channel
    // is created.
    notifier.notificationManager.createNotificationChannel(
        NotificationChannelCompat.Builder(notifier.channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(R.string.jedy_apps_sdk_push_channel_name))
            .build()
    )
    return notifier
}

/** Small icon and accent colour of push notifications. */
data class NotificationStyle(val icon: Int, val color: Int)

/** Runs token handling off the service's calls. */
val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

/** The app's default shared preferences. */
@Suppress("DEPRECATION")
fun Context.defaults(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

/** The stored push token as UTF-8 bytes; none stored reads as "". */
private object TokenSerializer : Serializer<String> {
    override val defaultValue: String = ""

    /**
     * The whole file is read as one string with no framing, so the file holds exactly the token's
     * UTF-8 bytes.
     */
    override suspend fun readFrom(input: InputStream): String = input.readBytes().decodeToString()

    override suspend fun writeTo(t: String, output: OutputStream) = output.write(t.encodeToByteArray())
}

/** The push token last handed to the app, backed by "push_token". */
val Context.dataStore: DataStore<String> by dataStore(fileName = "push_token", serializer = TokenSerializer)

/** Stores a refreshed push token. */
suspend fun Context.handleNewToken(token: String) {
    // The old value is ignored, so the newest token always wins; writing the same token again
    // rewrites the same bytes.
    dataStore.updateData { token }
}
