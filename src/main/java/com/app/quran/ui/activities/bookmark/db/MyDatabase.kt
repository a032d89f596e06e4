package com.app.quran.ui.activities.bookmark.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import norsaren.Bookmark

/**
 * The app's Room database: one table, Bookmark. Room builds MyDatabase_Impl for it.
 */
@Database(entities = [Bookmark::class], version = 2)
abstract class MyDatabase : RoomDatabase() {

    abstract fun dao(): AppsDao

    companion object {
        @Volatile
        private var instance: MyDatabase? = null

        /**
         * The one database of the process, opened on the application context. Main-thread
         * queries are allowed because every caller queries from the main thread.
         */
        @JvmStatic
        fun getDatabase(context: Context): MyDatabase? {
            // Double-checked locking: the unlocked read is cheap once the database is built, and
            // the second check inside synchronized keeps two threads from building two databases.
            return instance ?: synchronized(this) {
                // Opened on the application context, so the database holds no activity.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    MyDatabase::class.java,
                    "bookmark_database"
                ).allowMainThreadQueries().build().also { instance = it }
            }
        }
    }
}
