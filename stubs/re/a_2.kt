// Stand-in for kotlinx-serialization's internal ObjectSerializer (kotlinx.serialization.internal), which
// Kotlin code outside the library cannot use. androidx.room.KindFunction names only the type (its
// constructor taking one fixes kind 10, the descriptor builder that sets no annotations).
package re

class a_2
