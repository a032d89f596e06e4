/*
 * Dispatches one suspendable callable across many unrelated jobs: running migrations, draining a
 * message queue, lifecycle-bound work, native ads, billing, session and settings storage,
 * measurement and topics calls, and remote config activation. Each branch casts scope, capture and
 * the argument to the types it expects, so a block built with a mismatched id and capture fails
 * with ClassCastException only when it is invoked. Branches that take a FlowCollector as p1 run as
 * a flow body and emit into it. The others perform side effects and return either Unit or the
 * inner call's result.
 */
package app.coroutines

import android.net.Uri
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.room.TransactionElement
import app.activity.HostActivity
import app.ads.NativeAdManager
import app.billing.BillingManager
import app.counters.Counter
import app.dependencies.SessionDependencies
import app.flow.SubscriptionCollector
import app.measurement.MeasurementClient
import app.messages.MessageQueueClient
import app.messaging.ValueUpdateBlock
import app.platform.PlatformBridge
import app.policy.FetchPolicy
import app.remoteconfig.RemoteConfigManager
import app.remoteconfig.TaskCompletionListener
import app.requests.TopicsRequest
import app.sessions.MessageTimeComparator
import app.sessions.SessionIdStore
import app.settings.SessionSettingsStore
import app.subscribers.Subscriber
import app.topics.TopicsClient
import app.ui.ActivityLauncher
import app.ui.LaunchController
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.tasks.Task
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.providers.firebase.JedyMessagingService
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

/**
 * Suspend block whose behaviour is selected by [switchId]; [scope] and [capture]
 * are the values captured when the block was created.
 */
@Suppress("UNCHECKED_CAST")
class SuspendBlock(private val switchId: Int, private val scope: Any?, private val capture: Any?) : suspend (Any?) -> Any? {

    /**
     * p1 is the runtime argument, and what it means depends on the branch; several branches ignore
     * it and work only from scope and capture.
     */
    override suspend fun invoke(p1: Any?): Any? {
        // Ids 0 to 26 have their own branch; every other value, including negative ones, runs the
        // remote config branch at the end.
        when (switchId) {
            0 -> {
                // Runs the captured migration list against the migration API passed in as p1.
                PlatformBridge.runMigrations(capture as List<*>, p1 as MigrationApi)
                return Unit
            }
            1 -> {
                // Unwraps the captured holder and passes its value, not p1, to the wrapped
                // function, returning whatever that function returns.
                return (scope as suspend (Any?) -> Any?).invoke((capture as ValueHolder).value)
            }
            2 -> {
                (capture as StoreImpl).writeWith(p1 as WriteScope)
                return Unit
            }
            3 -> {
                val actor = capture as MessageQueueClient
                val pending = (actor.counter as Counter).count as AtomicInteger
                // check throws IllegalStateException when the counter is zero, so a drain must
                // only start after a message has been counted. ensureActive before each receive
                // lets cancellation of the actor's scope stop the drain between messages. Example:
                // a count of 3 receives and consumes three messages; if a sender increments the
                // count mid-drain, the loop keeps going, since it exits only when decrementAndGet
                // reaches zero.
                check(pending.get() > 0)
                // Drain queued messages one by one until none are left
                do {
                    (actor.scope as CoroutineScope).coroutineContext.ensureActive()
                    val consume = actor.target as suspend (Any?) -> Any?
                    consume((actor.channel as Channel<Any?>).receive())
                } while (pending.decrementAndGet() != 0)
                return Unit
            }
            4 -> {
                val lifecycle = (scope as LifecycleCoroutineScope).lifecycle
                // whenStateAtLeast suspends until the lifecycle reaches RESUMED, then runs the
                // captured block and pauses it whenever the state drops below RESUMED.
                lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED, capture as suspend CoroutineScope.() -> Any?)
                return Unit
            }
            5 -> {
                (capture as suspend (Any?) -> Any?).invoke(p1)
                return Unit
            }
            6 -> {
                // The captured body must run inside a transaction coroutine; if p1's context has
                // no TransactionElement, the branch throws before invoking anything.
                if ((p1 as CoroutineScope).coroutineContext[TransactionElement.Key] == null) {
                    throw IllegalStateException("Expected a TransactionElement in the CoroutineContext but none was found.")
                }
                return (capture as suspend () -> Any?).invoke()
            }
            7 -> {
                val onComplete = capture as Function0<*>
                // finally guarantees the captured callback runs even when the call on scope
                // throws; the exception still propagates afterwards.
                try {
                    (scope as androidx.room.e1_2).b()
                } finally {
                    onComplete.invoke()
                }
                return Unit
            }
            8 -> {
                // Calls the wrapped function with the captured value itself rather than p1; branch
                // 10 does the same.
                return (scope as suspend (Any?) -> Any?).invoke(capture)
            }
            9 -> {
                return (scope as suspend (Any?) -> Any?).invoke((capture as kotlin.jvm.internal.u_2).a)
            }
            10 -> {
                return (scope as suspend (Any?) -> Any?).invoke(capture)
            }
            11 -> {
                val collector = p1 as FlowCollector<Any?>
                val m = capture as NativeAdManager
                val preferences = m.preferences
                m.prepare()
                // An empty stored ad unit id falls back to the default one, so a non-empty stored
                // id always takes precedence.
                var adUnitId: String = preferences.getAdUnitId()
                if (adUnitId.length == 0) {
                    adUnitId = preferences.getDefaultAdUnitId()
                }
                // The loaded ad is emitted into the flow that runs this block as its body.
                collector.emit(m.loadNativeAd(m.application, adUnitId))
                return Unit
            }
            12 -> {
                val owner = capture as LifecycleOwner
                val manager = scope as NativeAdManager
                // Loading and refreshing both run in the owner's lifecycleScope, so both are
                // cancelled when that lifecycle is destroyed.
                manager.startLoading(owner.lifecycleScope)
                manager.startRefreshing(owner.lifecycleScope)
                return Unit
            }
            13 -> {
                val manager = scope as NativeAdManager
                // The flag is set before release() is called, and the captured callback runs last.
                manager.released = true
                manager.release()
                (capture as androidx.lifecycle.x0_2).invoke()
                return Unit
            }
            14 -> {
                (scope as NativeAdManager).adState.collect(TemplateViewCollector(capture as TemplateView, 1))
            }
            15 -> {
                val dataStore = (scope as JedyMessagingService).dataStore as DataStore<Any?>
                // updateData applies the transform atomically against the current stored value;
                // the captured string and 0 are passed to ValueUpdateBlock.
                dataStore.updateData(ValueUpdateBlock(capture as String, null, 0) as suspend (Any?) -> Any?)
                return Unit
            }
            16 -> {
                val manager = capture as BillingManager
                val preferences = manager.preferences
                // Either a subscription SKU or an alternative SKU is enough to connect, and the
                // manager itself is passed as the connection listener. Example: with both empty,
                // no connection starts and one shared ErrorResult is published to the
                // subscription, in-app and billing states.
                if ((preferences.getSubscriptionSku() as CharSequence).length > 0) {
                    manager.billingClient.startConnection(manager)
                    return Unit
                }
                if ((preferences.getAlternativeSku() as CharSequence).length > 0) {
                    manager.billingClient.startConnection(manager)
                    return Unit
                }
                val error = ErrorResult(IllegalStateException("Sku is not available"))
                manager.subscriptionState.emit(error)
                manager.inAppState.emit(error)
                manager.billingState.emit(error)
                return Unit
            }
            17 -> {
                val collector = p1 as FlowCollector<Any?>
                val manager = capture as BillingManager
                val sku: String = manager.preferences.getInAppSku()
                if (sku.length == 0) {
                    // Throwing here ends the flow with an IllegalStateException instead of
                    // emitting, so collectors must handle the error.
                    throw IllegalStateException("SKU is not set, skipping...")
                }
                val details: SkuDetails = manager.querySkuDetails(sku, "inapp")
                collector.emit(details)
                return Unit
            }
            18 -> {
                // Returns handlePurchase's result directly as this block's result.
                return (scope as BillingManager).handlePurchase(capture as Purchase)
            }
            19 -> {
                // Collecting a SharedFlow never completes normally, so this branch runs until its
                // coroutine is cancelled or a collector throws; each item reaches the outer
                // collector through SubscriptionCollector.
                val collector = p1 as FlowCollector<Any?>
                val started = kotlin.jvm.internal.r_2()
                (capture as SharedFlow<Any?>).collect(SubscriptionCollector(2, started, collector))
            }
            // Forwards the argument unchanged into the captured collector.
            20 -> {
                (capture as FlowCollector<Any?>).emit(p1)
                return Unit
            }
            21 -> {
                // Only an IOException from the DataStore edit is caught and logged as a warning,
                // and a failed edit leaves the stored session id unchanged; other exceptions,
                // including cancellation, propagate.
                try {
                    val dataStore = (scope as SessionIdStore).dataStore as DataStore<Preferences>
                    dataStore.edit(ValueUpdateBlock(capture as String, null, 1) as suspend (MutablePreferences) -> Unit)
                } catch (e: IOException) {
                    Log.w("FirebaseSessionsRepo", "Failed to update session Id: $e")
                }
                return Unit
            }
            22 -> {
                val messages = capture as ArrayList<Message>
                val client = scope as MessageQueueClient
                val subscribers = SessionDependencies.getSubscribers() as Map<*, *>
                // With no registered subscribers, or with collection disabled for every one of
                // them, the messages are dropped after a debug log rather than sent or queued.
                if (subscribers.isEmpty()) {
                    Log.d("SessionLifecycleClient",
                        "Sessions SDK did not have any dependent SDKs register as dependencies. Events will not be sent.")
                } else if (subscribers.values.none { (it as Subscriber).collectionPolicy.isEnabled() }) {
                    Log.d("SessionLifecycleClient",
                        "Data Collection is disabled for all subscribers. Skipping this Event")
                } else {
                    // At most two messages go out: latestByCode's result for code 2 and for code
                    // 1, with a missing one dropped by listOfNotNull, then ordered by
                    // MessageTimeComparator. Example: a batch of five messages containing both
                    // codes sends exactly two.
                    val latest = listOfNotNull(client.latestByCode(messages, 2), client.latestByCode(messages, 1))
                    for (message in latest.sortedWith(MessageTimeComparator())) {
                        // When the Messenger is null, or when send throws RemoteException, the
                        // message is handed to enqueue instead of being discarded.
                        if (client.target as Messenger? != null) {
                            try {
                                Log.d("SessionLifecycleClient", "Sending lifecycle " + message.what + " to service")
                                (client.target as Messenger?)?.send(message)
                            } catch (e: RemoteException) {
                                Log.w("SessionLifecycleClient", "Unable to deliver message: " + message.what, e)
                                client.enqueue(message)
                            }
                        } else {
                            client.enqueue(message)
                        }
                    }
                }
                return Unit
            }
            // Registers the captured Uri as a trigger through the measurement client's manager.
            23 -> {
                (scope as MeasurementClient).manager.registerTrigger(capture as Uri)
                return Unit
            }
            24 -> {
                (scope as LaunchController).preferences.setCounter(0)
                // The counter in preferences is reset to 0 before the activity is launched.
                ActivityLauncher.launch(capture as HostActivity)
                return Unit
            }
            25 -> {
                // Returns the topics response directly as this block's result.
                return (scope as TopicsClient).manager.getTopics(capture as TopicsRequest)
            }
            26 -> {
                val store = capture as SessionSettingsStore
                // first() suspends until DataStore delivers its current snapshot and then stops
                // collecting, so settings are applied once, not on every later change.
                val preferences = (store.dataStore as DataStore<Preferences>).data.first()
                store.applyPreferences(preferences.toPreferences())
                return Unit
            }
            else -> {
                val manager = capture as RemoteConfigManager
                val updates = manager.updates as MutableSharedFlow<Any?>
                // suspendCoroutine parks this coroutine until TaskCompletionListener, running on
                // manager.executor, resumes the continuation when the task finishes.
                val result = suspendCoroutine<Any?> { continuation ->
                    val remoteConfig = manager.remoteConfig
                    // Fetch from the backend only when allowed, otherwise just activate cached values
                    val task: Task<Boolean> = if (FetchPolicy.shouldFetch(manager.context)) {
                        remoteConfig.fetchAndActivate()
                    } else {
                        remoteConfig.activate()
                    }
                    task.addOnCompleteListener(manager.executor, TaskCompletionListener(continuation))
                }
                // The task result is emitted to the updates flow only after the task has
                // completed.
                updates.emit(result)
                return Unit
            }
        }
    }
}
