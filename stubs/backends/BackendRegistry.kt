// Stand-in for Firebase datatransport's BackendRegistry (com.google.android.datatransport.runtime.backends),
// which is not on Maven Central. Nothing here looks a backend up, so it declares no members.
package backends

interface BackendRegistry
