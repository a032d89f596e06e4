// Stand-in for Firebase datatransport's TransportScheduleCallback (com.google.android.datatransport), which
// is not on Maven Central: told whether an event was scheduled.
package transport

fun interface ScheduleCallback {
    /** [error] is null when the event was stored for sending. */
    fun onSchedule(error: Exception?)
}
