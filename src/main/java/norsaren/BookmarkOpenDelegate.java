/*
 * Describes to Room the schema of a database with one Bookmark table. createAllTables builds that
 * table plus room_master_table, which holds the identity hash. onValidateSchema compares the
 * expected shape of Bookmark with what the live connection reports. onOpen hands the connection to
 * the owning database so it can start its invalidation tracker. onPreMigrate drops FTS sync
 * triggers before any migration runs. Room decides when each hook is called; this class keeps no
 * state apart from the database reference.
 */
package norsaren;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.app.quran.ui.activities.bookmark.db.MyDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class BookmarkOpenDelegate extends RoomOpenDelegate {
    public final MyDatabase_Impl database;

    public BookmarkOpenDelegate(MyDatabase_Impl myDatabase_Impl) {
        // Schema version 2; the first hash is the value createAllTables() writes into
        // room_master_table, so change both together.
        super(2, "dbe7f01b7a7f23fe021ad8608f294051", "55131c7588172f6cfe4729b689873303");
        this.database = myDatabase_Impl;
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Must stay in step with the CREATE TABLE in createAllTables(): same column names, types
        // and NOT NULL flags.
        HashMap columns = new HashMap<>(4);
        // The arguments are name, SQL type, NOT NULL, primary-key position, default value and
        // created-from. Here id is key position 1, and the other three columns use 0 because they
        // are not part of the key.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columns.put("PageNumber", new TableInfo.Column("PageNumber", "INTEGER", true, 0, null, 1));
        columns.put("SurahNumber", new TableInfo.Column("SurahNumber", "TEXT", true, 0, null, 1));
        columns.put("SurahName", new TableInfo.Column("SurahName", "TEXT", true, 0, null, 1));
        HashSet foreignKeys = new HashSet<>(0);
        HashSet indices = new HashSet<>(0);
        TableInfo expected = new TableInfo("Bookmark", columns, foreignKeys, indices);
        // If the table is missing, the table read here has no columns, so the comparison fails and
        // validation reports false.
        TableInfo found = TableInfo.read(connection, "Bookmark");
        if (!expected.equals(found)) {
            // The failure message contains both table dumps, so a mismatch can be diagnosed
            // without opening the database.
            return new RoomOpenDelegate.ValidationResult(false, "Bookmark(com.app.quran.ui.activities.bookmark.db.Bookmark).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PageNumber` INTEGER NOT NULL, `SurahNumber` TEXT NOT NULL, `SurahName` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 and INSERT OR REPLACE keep exactly one hash row, even if this runs
        // again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dbe7f01b7a7f23fe021ad8608f294051')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // Only Bookmark is dropped; room_master_table stays and is overwritten on the next
        // createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Bookmark`");
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        this.database.initInvalidationTracker(connection);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

}
