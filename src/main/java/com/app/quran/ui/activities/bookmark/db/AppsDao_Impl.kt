/*
 * Implements AppsDao over Room's SQLiteConnection API. Each public method hands a block to
 * performBlocking and waits for its result, so every call blocks the calling thread. Reads pass
 * read-only true with no transaction, and writes pass read-only false inside a transaction. The
 * companion functions hold the statement bodies: each prepares one SQL statement on the given
 * connection, binds the page number or the bookmark fields, steps the statement and closes it.
 * add, delete and isRowExist pass DaoInvoker and DaoFunction objects instead of lambdas.
 */
package com.app.quran.ui.activities.bookmark.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

import norsaren.Bookmark
import norsaren.DaoFunction
import norsaren.DaoInvoker
import norsaren.BookmarkInsertAdapter

import androidx.room.util.getColumnIndexOrThrow

import androidx.room.util.performBlocking

import androidx.sqlite.SQLiteConnection

import java.util.ArrayList
import java.util.Collections

@Suppress("UNCHECKED_CAST", "DEPRECATION", "LocalVariableName")
class AppsDao_Impl(private val db: RoomDatabase) : AppsDao {
private val insertAdapterOfBookmark: EntityInsertAdapter<Bookmark>

init {
    this.insertAdapterOfBookmark = BookmarkInsertAdapter()
}


    override fun add(bookmark: Bookmark) {
        // Runs as a write inside a transaction, so a failing insert leaves no partial change.
        performBlocking(db, false, true, DaoInvoker(0, this, bookmark))
    }

    override fun delete(pageNumber: Int) {
        // Removes every row with this page number; when no row matches, nothing changes.
        performBlocking(db, false, true, DaoFunction(pageNumber, 0))
    }

    override fun isRowExist(pageNumber: Int): Boolean {
        // The block's result is cast to Boolean, so a non-Boolean result would throw
        // ClassCastException.
        return performBlocking(db, true, false, DaoFunction(pageNumber, 1)) as Boolean
    }

    override fun deleteAll() {
        performBlocking(db, false, true) { connection: SQLiteConnection ->
            deleteAllQuery(connection)
        }
    }

    override fun getBookMarkList(): List<Bookmark> {
        return performBlocking(db, true, false) { connection: SQLiteConnection ->
            getBookMarkListQuery(connection)
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> {
            // The columns bound and read below are only integers and text, so no converters are
            // listed.
            return Collections.emptyList()
        }

        // The insert add runs on its connection.
        @JvmStatic
        fun runBookmarkLambda(dao: AppsDao_Impl, bookmark: Bookmark, connection: SQLiteConnection): Any? {
            // nullif(?, 0) turns an id of 0 into NULL, which leaves the key to the table. Any
            // other id is inserted as given, and OR ABORT fails the insert on a clash.
            val statement = connection.prepare("INSERT OR ABORT INTO `Bookmark` (`id`,`PageNumber`,`SurahNumber`,`SurahName`) VALUES (nullif(?, 0),?,?,?)")
            statement.use {
                statement.bindLong(1, bookmark.id.toLong())
                statement.bindLong(2, bookmark.pageNumber.toLong())
                val surahNumber = bookmark.surahNumber
                // Null text fields are stored as SQL NULL, and getBookMarkListQuery reads them
                // back as null.
                if (surahNumber == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, surahNumber)
                }
                val surahName = bookmark.surahName
                if (surahName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, surahName)
                }
                // A single step runs the insert, and use closes the statement even when step
                // throws.
                statement.step()
            }
            return null
        }

        // The statement delete runs on its connection.
        @JvmStatic
        fun runNumberLambda(pageNumber: Int, connection: SQLiteConnection): Any? {
            val statement = connection.prepare("DELETE FROM Bookmark WHERE PageNumber= ?")
            try {
                statement.bindLong(1, pageNumber.toLong())
                statement.step()
            } finally {
                statement.close()
            }
            return null
        }

        // The query isRowExist runs on its connection.
        @JvmStatic
        fun runOtherNumberLambda(pageNumber: Int, connection: SQLiteConnection): Boolean {
            val statement = connection.prepare("SELECT * FROM Bookmark WHERE PageNumber= ?")
            try {
                statement.bindLong(1, pageNumber.toLong())
                // Only the first matching row is read. Its column 0 is read as a Long and compared
                // with zero, so a value of 5 gives true and no match gives false.
                return if (statement.step()) statement.getLong(0).toInt() != 0 else false
            } finally {
                statement.close()
            }
        }

        // The statement deleteAll runs on its connection.
        @JvmStatic
        fun deleteAllQuery(connection: SQLiteConnection): Any? {
            val statement = connection.prepare("DELETE FROM Bookmark")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            return null
        }

        // The query getBookMarkList runs on its connection.
        @JvmStatic
        fun getBookMarkListQuery(connection: SQLiteConnection): List<Bookmark> {
            val statement = connection.prepare("SELECT * FROM Bookmark")
            try {
                // Columns are found by name, so SELECT * works whatever the column order; a
                // missing column throws before any row is read.
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val pageNumberIndex = getColumnIndexOrThrow(statement, "PageNumber")
                val surahNumberIndex = getColumnIndexOrThrow(statement, "SurahNumber")
                val surahNameIndex = getColumnIndexOrThrow(statement, "SurahName")
                val list = ArrayList<Bookmark>()
                // Each step advances one row, so an empty table returns an empty list, never null.
                while (statement.step()) {
                    // Stored integers are narrowed with toInt, so values outside the Int range
                    // would wrap.
                    val id = statement.getLong(idIndex).toInt()
                    val pageNumber = statement.getLong(pageNumberIndex).toInt()
                    val surahNumber = if (statement.isNull(surahNumberIndex)) null else statement.getText(surahNumberIndex)
                    val surahName = if (statement.isNull(surahNameIndex)) null else statement.getText(surahNameIndex)
                    list.add(Bookmark(id, pageNumber, surahNumber, surahName))
                }
                return list
            } finally {
                statement.close()
            }
        }
    }
}
