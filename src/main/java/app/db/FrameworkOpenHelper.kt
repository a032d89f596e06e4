/*
 * Wraps a LazyOpenHelper behind the OpenHelper interface and builds it only when writableDatabase
 * is first read. Until then, close does nothing and the write-ahead logging flag is only stored.
 */
package app.db

import android.content.Context
import sqlite.Database
import sqlite.OpenHelper
import sqlite.OpenHelperCallback

internal class FrameworkOpenHelper(
  private val context: Context,
  override val databaseName: String?,
  private val callback: OpenHelperCallback,
  private val useNoBackup: Boolean
) : OpenHelper {
  /**
   * The block reads writeAheadLogging when the helper is built, so a flag set earlier carries
   * over.
   */
  private val openHelperLazy = lazy {
    LazyOpenHelper(context, databaseName, callback, useNoBackup).apply {
      setWriteAheadLoggingEnabled(writeAheadLogging)
    }
  }

  override val writableDatabase: Database
    get() = openHelperLazy.value.getSupportDatabase(true)

  override fun close() {
    // The check keeps close from building a helper only to close it.
    if (openHelperLazy.isInitialized()) {
      openHelperLazy.value.close()
    }
  }

  /**
   * Forwarded only to a helper that already exists; a helper created later takes the stored flag.
   */
  override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
    if (openHelperLazy.isInitialized()) {
      openHelperLazy.value.setWriteAheadLoggingEnabled(enabled)
    }
    writeAheadLogging = enabled
  }

  private var writeAheadLogging = false
}
