/*
 * Gives Room the concrete database behind MyDatabase for the single "Bookmark" table. While the
 * database is built, Room calls the create methods here: BookmarkOpenDelegate creates and checks
 * the schema, and the invalidation tracker watches "Bookmark". BookmarkOpenDelegate's onOpen must
 * call initInvalidationTracker with the open connection before change notifications reach
 * observers. dao() hands out one AppsDao_Impl, built on first use and bound to this database. No
 * auto-migrations or specs are declared.
 */
package com.app.quran.ui.activities.bookmark.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

import norsaren.BookmarkOpenDelegate

import kotlin.reflect.KClass

/**
 * The generated side of MyDatabase: Room's builder finds this class by name. Schema and version
 * come from BookmarkOpenDelegate, the queries from AppsDao_Impl.
 */
class MyDatabase_Impl : MyDatabase() {
    /**
     * Built on the first dao() call and reused afterwards, so every caller shares one
     * AppsDao_Impl; lazy's default mode synchronizes that first creation across threads.
     */
    private val appsDao: Lazy<AppsDao> = lazy {
        AppsDao_Impl(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        return BookmarkOpenDelegate(this)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // No shadow tables and no views are mapped, so only writes to "Bookmark" itself mark
        // observers of that table as stale.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "Bookmark")
    }

    override fun clearAllTables() {
        // false tells Room the schema has no foreign keys to defer while "Bookmark" is emptied.
        super.performClear(false, "Bookmark")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val converters: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Keyed by the DAO interface so Room can check, while building, that every converter
        // AppsDao_Impl asks for was given to the builder.
        converters.put(AppsDao::class, AppsDao_Impl.getRequiredConverters().map { it.kotlin })
        return converters
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        return mutableListOf()
    }

    override fun dao(): AppsDao {
        return appsDao.value
    }

    /**
     * RoomDatabase keeps internalInitInvalidationTracker protected, out of reach of
     * BookmarkOpenDelegate in another package; its onOpen calls this instead.
     */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }
}
