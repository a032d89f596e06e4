/*
 * Handles each invoke by kind. For kind 0 it copies the tracker's observers, works out which of
 * each observer's table names are in the invalidated id set, and broadcasts those names through
 * the observer's owning multi-instance client. It skips observers with no match and clients that
 * are stopped. Other kinds pass the throwable on to the outer object.
 */
package androidx.room

import android.os.RemoteException
import android.util.Log

// Kind 0 tells observers which of their tables are in the invalidated table id set;
// any other kind hands the given throwable to the receiver.
internal class ObserverNotifier(private val kind: Int, public val outer: Any) : Function1<Any, Unit> {
    override fun invoke(tableIds: Any) {
        when (kind) {
            0 -> {
                val it = tableIds as Set<Int>
                val tracker = outer as InvalidationTracker
                tracker.lock.lock()
                var observers: List<ObserverWrapper>
                try {
                    // The snapshot is taken under the lock, so the remote broadcasts below run
                    // without holding it, and changes to observerMap cannot disturb the loop.
                    observers = tracker.observerMap.values.toList()
                } finally {
                    tracker.lock.unlock()
                }
                for (observer in observers) {
                    var matched: Collection<String> = emptySet()
                    if (observer.tableIds.isNotEmpty()) {
                        // For a single table, the observer's prebuilt name set is reused rather
                        // than built anew.
                        if (observer.tableIds.size == 1) {
                            if (it.contains(observer.tableIds[0])) {
                                matched = observer.tableNameSet
                            }
                        } else {
                            matched = buildSet {
                                // tableIds and tableNames are read at the same index, so they must
                                // line up; ids [3,5] with {5} invalidated yield only
                                // tableNames[1].
                                for (i in observer.tableIds.indices) {
                                    if (it.contains(observer.tableIds[i])) {
                                        add(observer.tableNames[i])
                                    }
                                }
                            }
                        }
                    }
                    if (matched.isEmpty()) continue
                    val client = observer.observer.owner as MultiInstanceInvalidationClient
                    // If the service is null, the safe call sends nothing.
                    if (client.stopped.get()) continue
                    try {
                        client.service?.broadcastInvalidation(client.clientId, matched.toTypedArray())
                    } catch (e: RemoteException) {
                        Log.w("ROOM", "Cannot broadcast invalidation", e)
                    }
                }
            }
            else -> {
                val e = tableIds as Throwable
                (outer as he.g1_2).k(e)
            }
        }
    }
}
