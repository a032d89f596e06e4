package norsaren;

import androidx.room.l0_2;
import androidx.room.m0;

import com.app.quran.ui.activities.bookmark.db.MyDatabase_Impl;

import f2.h_2;

import java.util.HashMap;
import java.util.HashSet;

public final class BookmarkOpenDelegate extends m0 {
    public final MyDatabase_Impl database;

    public BookmarkOpenDelegate(MyDatabase_Impl myDatabase_Impl) {
        // Schema version 2; the first hash is the value a() writes into room_master_table, so
        // change both together.
        super(2, "dbe7f01b7a7f23fe021ad8608f294051", "552d912465fcc10f9b38d69acc790317");
        this.database = myDatabase_Impl;
    }

    @Override
    public final l0_2 g(i2.a_2 connection) {
        // Must stay in step with the CREATE TABLE in a(): same column names, types and NOT NULL
        // flags.
        HashMap columns = new HashMap<>(4);
        columns.put("id", new f2.e_2(1, "id", "INTEGER", null, true, 1));
        columns.put("PageNumber", new f2.e_2(0, "PageNumber", "INTEGER", null, true, 1));
        columns.put("SurahNumber", new f2.e_2(0, "SurahNumber", "TEXT", null, true, 1));
        columns.put("SurahName", new f2.e_2(0, "SurahName", "TEXT", null, true, 1));
        HashSet foreignKeys = new HashSet<>(0);
        HashSet indices = new HashSet<>(0);
        h_2 expected = new h_2("Bookmark", columns, foreignKeys, indices);
        h_2 found = com.bumptech.glide.d_2.v(connection, "Bookmark");
        // A mismatch returns a failed result that carries both table descriptions instead of
        // throwing.
        if (!expected.equals(found)) {
            return new l0_2(false, "Bookmark(com.app.quran.ui.activities.bookmark.db.Bookmark).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new l0_2(true, null);
    }

    @Override
    public final void a(i2.a_2 connection) {
        // IF NOT EXISTS makes these statements safe to repeat on an existing file.
        com.bumptech.glide.d_2.i(connection, "CREATE TABLE IF NOT EXISTS `Bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PageNumber` INTEGER NOT NULL, `SurahNumber` TEXT NOT NULL, `SurahName` TEXT NOT NULL)");
        com.bumptech.glide.d_2.i(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one identity row.
        com.bumptech.glide.d_2.i(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dbe7f01b7a7f23fe021ad8608f294051')");
    }

    @Override
    public final void b(i2.a_2 connection) {
        // Drops only Bookmark; room_master_table is left in place.
        com.bumptech.glide.d_2.i(connection, "DROP TABLE IF EXISTS `Bookmark`");
    }

    @Override
    public final void c(i2.a_2 connection) {
    }

    @Override
    public final void d(i2.a_2 connection) {
        // Invalidation tracking is set up against this connection.
        this.database.internalInitInvalidationTracker(connection);
    }

    @Override
    public final void e(i2.a_2 connection) {
    }

    @Override
    public final void f(i2.a_2 connection) {
        a.a_2.n(connection);
    }

}
