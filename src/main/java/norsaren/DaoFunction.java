/*
 * Wraps a DAO call as a Kotlin one-argument function. invoke casts its argument to a
 * SQLiteConnection and passes it, together with the stored value, to an AppsDao_Impl static method
 * chosen by kind.
 */
package norsaren;

import androidx.sqlite.SQLiteConnection;

import com.app.quran.ui.activities.bookmark.db.AppsDao_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoFunction implements Function1<Object, Object> {
    public final int kind;
    public final int value;

    /**
     * The parameter order (value, kind) is the reverse of the field order.
     */
    public DaoFunction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object it) {
        switch (this.kind) {
            case 0:
                return AppsDao_Impl.runNumberLambda(this.value, (SQLiteConnection) it);
            // Every kind other than 0 uses this second method.
            default:
                return AppsDao_Impl.runOtherNumberLambda(this.value, (SQLiteConnection) it);
        }
    }
}
