// Stand-in for Room's internal ForeignKeyWithSequence (androidx.room.util), which Kotlin code outside
// room-runtime cannot use: one row of "PRAGMA foreign_key_list", as com.bumptech.glide.c_2 builds it.
package f2

/**
 * One column mapping of a foreign key: [id] names the key, [sequence] the mapping's place in it.
 * Sorting orders by key, then by place in the key.
 */
class ForeignKeyInfo(
    val id: Int,
    val sequence: Int,
    val from: String,
    val to: String,
) : Comparable<ForeignKeyInfo> {

    override fun compareTo(other: ForeignKeyInfo): Int {
        val idCmp = id - other.id
        return if (idCmp == 0) sequence - other.sequence else idCmp
    }
}
