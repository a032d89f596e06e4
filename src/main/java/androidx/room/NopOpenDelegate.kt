/*
 * An open delegate that only carries a version and two hashes to the m0 base. Each of its seven
 * callbacks throws IllegalStateException, so it fits where those values are read but no schema
 * callback may run.
 */
package androidx.room

import androidx.sqlite.SQLiteConnection

/**
 * The three constructor values pass straight to m0 unchanged.
 */
internal class NopOpenDelegate(version: Int, identityHash: String, legacyHash: String) : m0(version, identityHash, legacyHash) {

    override fun a(connection: SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun b(connection: SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun c(connection: SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun d(connection: SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun e(connection: SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun f(connection: SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun g(connection: SQLiteConnection): l0_2 {
        throw IllegalStateException("NOP delegate should never be called")
    }
}
