// Stand-in for Firebase datatransport's DefaultScheduler.schedule task (com.google.android.datatransport
// .runtime.scheduling), which is not on Maven Central: run on the scheduler's executor by
// androidx.lifecycle.e1_2, with kind 0, the only kind any caller uses.
package scheduling

import runtime.EventInternal
import runtime.TransportContext
import transport.ScheduleCallback

/**
 * Kind 0: stores [event] for [context] and asks for it to be sent, both under the scheduler's guard,
 * then tells [callback] (with the exception when that failed).
 */
class ScheduleTask(
    private val scheduler: DefaultScheduler,
    private val context: TransportContext,
    private val callback: ScheduleCallback,
    private val event: EventInternal,
    @JvmField val a: Int
) : Runnable {

    override fun run() {
        try {
            // Datatransport first looks up the context's backend, failing with
            // IllegalArgumentException when none is registered, and stores the event as the
            // backend decorates it.
            scheduler.guard.runCriticalSection {
                scheduler.eventStore.persist(context, event)
                scheduler.workScheduler.schedule(context, 1)
            }
            callback.onSchedule(null)
        } catch (e: Exception) {
            callback.onSchedule(e)
        }
    }
}
