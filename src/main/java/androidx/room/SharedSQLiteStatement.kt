/*
 * Hands out one lazily compiled statement to a single user at a time, and compiles a separate copy
 * for any other caller while the shared one is held.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(internal val database: RoomDatabase) {

    internal val sharedStatement: Lazy<SupportSQLiteStatement> = lazy {
        this.database.compileStatement(this.createQuery())
    }

    internal val statementInUse = AtomicBoolean(false)

    /**
     * Get the reusable SupportSQLiteStatement.
     *
     * @return SupportSQLiteStatement that can be used.
     */
    fun acquire(): SupportSQLiteStatement {
        this.database.assertNotMainThread()

        // Only the caller that wins the false-to-true swap gets the shared statement.
        return if (this.statementInUse.compareAndSet(false, true)) {
            this.sharedStatement.value
        } else {
            this.database.compileStatement(this.createQuery())
        }
    }

    abstract fun createQuery(): String

    fun release(statement: SupportSQLiteStatement) {
        // Only releasing the shared statement frees the slot; copies are ignored.
        if (statement === this.sharedStatement.value) {
            this.statementInUse.set(false)
        }
    }
}
