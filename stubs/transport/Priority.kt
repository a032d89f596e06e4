// Stand-in for Firebase datatransport's Priority (com.google.android.datatransport), which is not on Maven
// Central: how urgently an event is sent.
package transport

enum class Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
