/*
 * Forwards the database given to callback a to the wrapped CapturingFunction.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase

internal class SuspendWrapperCallback(private val block: CapturingFunction) : b0_2() {

    override fun a(db: SupportSQLiteDatabase) {
        block.invoke(db)
    }
}
