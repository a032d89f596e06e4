// Stand-in for Firebase datatransport's EncodedPayload (com.google.android.datatransport.runtime), which is
// not on Maven Central: an event's bytes and their encoding.
package runtime

import transport.Encoding

/**
 * Equality is by identity, while datatransport's EncodedPayload equals another with the same
 * encoding and equal bytes.
 */
class EncodedPayload(val encoding: Encoding, val bytes: ByteArray)
