// Stand-in for Firebase datatransport's WorkScheduler (com.google.android.datatransport.runtime.scheduling
// .jobscheduling), which is not on Maven Central: arranges for stored events to be sent later.
package work

import runtime.TransportContext

interface WorkScheduler {
    fun schedule(context: TransportContext, attemptNumber: Int)
}
