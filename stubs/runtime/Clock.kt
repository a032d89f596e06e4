// Stand-in for Firebase datatransport's Clock (com.google.android.datatransport.runtime.time), which is not
// on Maven Central.
package runtime

fun interface Clock {
    /** The current time in milliseconds. */
    fun now(): Long
}
