// Stand-in for Firebase datatransport's Encoding (com.google.android.datatransport), which is not on Maven
// Central: the name of the format a payload is encoded in.
package transport

data class Encoding(val name: String)
