// Stand-in for Firebase datatransport's EventStore (com.google.android.datatransport.runtime.scheduling
// .persistence), which is not on Maven Central: where scheduled events wait to be sent.
package store

import runtime.EventInternal
import runtime.TransportContext

interface EventStore {
    fun persist(context: TransportContext, event: EventInternal)
}
