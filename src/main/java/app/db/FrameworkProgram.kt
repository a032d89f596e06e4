/*
 * Forwards every Program binding call, clearBindings and close unchanged to the SQLiteProgram, so
 * index and value rules are the delegate's.
 */
package app.db

import android.database.sqlite.SQLiteProgram
import sqlite.Program

/**
 * A wrapper around [SQLiteProgram].
 *
 */
internal open class FrameworkProgram(private val delegate: SQLiteProgram) : Program {
  override fun bindNull(index: Int) = delegate.bindNull(index)

  override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)

  override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)

  override fun bindString(index: Int, value: String) = delegate.bindString(index, value)

  override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)

  override fun clearBindings() = delegate.clearBindings()

  /**
   * The wrapper keeps no state of its own, so closing it only closes the delegate.
   */
  override fun close() = delegate.close()
}
