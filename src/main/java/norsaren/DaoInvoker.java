package norsaren;

import androidx.sqlite.SQLiteConnection;

import com.app.quran.ui.activities.bookmark.db.AppsDao_Impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DaoInvoker implements Function1<Object, Object> {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    /**
     * Types of receiver and argument depend on kind and are cast unchecked in invoke.
     */
    public DaoInvoker(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object it) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects the DAO as receiver and a Bookmark as argument, run on the given
                // connection.
                return AppsDao_Impl.runBookmarkLambda((AppsDao_Impl) this.receiver, (Bookmark) this.argument, (SQLiteConnection) it);
            // Any other kind ignores the invoke argument and returns Unit once the block is
            // cancelled.
            default: {
                ie.d_2 context = (ie.d_2) this.receiver;
                Runnable block = (Runnable) this.argument;
                // Drops the pending callback from the handler.
                context.c.removeCallbacks(block);
                return Unit.INSTANCE;
            }
        }
    }
}
