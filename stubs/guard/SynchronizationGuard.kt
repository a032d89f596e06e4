// Stand-in for Firebase datatransport's SynchronizationGuard (com.google.android.datatransport.runtime
// .synchronization), which is not on Maven Central: runs a block with the event store locked.
package guard

interface SynchronizationGuard {
    fun <T> runCriticalSection(criticalSection: () -> T): T
}
