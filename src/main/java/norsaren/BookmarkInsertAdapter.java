/*
 * Gives Room the INSERT statement for Bookmark and binds one entity's fields to its four
 * parameters in column order.
 */
package norsaren;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * The insert adapter of Bookmark: the INSERT that AppsDao_Impl.add runs, with its four binds.
 */
public final class BookmarkInsertAdapter extends EntityInsertAdapter<Bookmark> {

    @Override
    protected String createQuery() {
        // nullif(?, 0) turns the default id 0 into NULL, so SQLite picks the next rowid; for
        // example, a Bookmark with id 0 and pageNumber 12 gets a fresh id. Any other id is
        // inserted as given, and OR ABORT fails the insert if that id already exists.
        return "INSERT OR ABORT INTO `Bookmark` (`id`,`PageNumber`,`SurahNumber`,`SurahName`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, Bookmark entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPageNumber());
        if (entity.getSurahNumber() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.getSurahNumber());
        }
        if (entity.getSurahName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.getSurahName());
        }
    }
}
