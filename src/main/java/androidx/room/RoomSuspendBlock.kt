/*
 * A suspend lambda with two modes: kind 0 hands its argument to e1_2.a, and any other kind runs a
 * kind-0 block through c in IMMEDIATE mode on the given v0_2.
 */
package androidx.room

import android.database.SQLException

internal class RoomSuspendBlock(
    private val database: e1_2,
    private val kind: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(p1: Any?): Any? {
        if (kind == 0) {

            val statement = p1 as c2.j

            return e1_2.a(database, statement)
        } else {
            val statement = p1 as v0_2

            if (statement.a() as Boolean) {
                return emptySet<Any?>()
            }

            // Falls back to an empty result when the transaction fails.
            return try {
                val iMMEDIATE = u0_2.IMMEDIATE
                val useTransaction = RoomSuspendBlock(database, kind = 0)

                // A SQLException yields an empty set, the same result as the early return when a()
                // is true.
                statement.c(iMMEDIATE, useTransaction) as Set<*>
            } catch (var5: SQLException) {
                emptySet<Any?>()
            }
        }
    }
}
