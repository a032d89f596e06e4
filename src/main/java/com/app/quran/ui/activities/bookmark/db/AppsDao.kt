package com.app.quran.ui.activities.bookmark.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import norsaren.Bookmark

/**
 * The bookmark queries; AppsDao_Impl carries their statements.
 */
@Dao
interface AppsDao {

    @Insert
    fun add(bookmark: Bookmark)

    /**
     * Removes every bookmark on that page; with none, nothing changes.
     */
    @Query("DELETE FROM Bookmark WHERE PageNumber= :pageNumber")
    fun delete(pageNumber: Int)

    @Query("SELECT * FROM Bookmark WHERE PageNumber= :pageNumber")
    fun isRowExist(pageNumber: Int): Boolean

    @Query("DELETE FROM Bookmark")
    fun deleteAll()

    /**
     * No ORDER BY, so rows come back in whatever order the table returns them.
     */
    @Query("SELECT * FROM Bookmark")
    fun getBookMarkList(): List<Bookmark>
}
