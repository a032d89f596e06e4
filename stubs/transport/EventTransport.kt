// Stand-in for Firebase datatransport's Transport type (com.google.android.datatransport), which is not on
// Maven Central. androidx.lifecycle.e1_2 implements it and overrides nothing, so it declares no members.
package transport

interface EventTransport
