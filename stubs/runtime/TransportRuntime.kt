// Stand-in for Firebase datatransport's TransportRuntime (com.google.android.datatransport.runtime), which
// is not on Maven Central: the members androidx.lifecycle.e1_2 reads when it schedules an event.
package runtime

/**
 * [eventClock] gives wall-clock time, [uptimeClock] time since boot; [scheduler] takes the events.
 */
class TransportRuntime(val eventClock: Clock, val uptimeClock: Clock, val scheduler: Any)
