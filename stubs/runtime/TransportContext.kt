// Stand-in for Firebase datatransport's TransportContext (com.google.android.datatransport.runtime), which
// is not on Maven Central: the backend events go to, and their priority.
package runtime

import transport.Priority

/**
 * Lacks the extras bytes that datatransport's TransportContext also carries and that its
 * withPriority copies.
 */
data class TransportContext(val backendName: String, val priority: Priority) {

    /** The same backend with [priority]. */
    fun withPriority(priority: Priority): TransportContext = copy(priority = priority)
}
