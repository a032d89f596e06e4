package norsaren;

import com.app.quran.ui.activities.bookmark.db.AppsDao_Impl;

import id.x_2;

import wd.k_2;

public final class DaoInvoker implements k_2 {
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
                return AppsDao_Impl.runBookmarkLambda((AppsDao_Impl) this.receiver, (Bookmark) this.argument, (i2.a_2) it);
            // Any other kind ignores the invoke argument and returns x_2.a once the block is
            // cancelled.
            default: {
                ie.d_2 context = (ie.d_2) this.receiver;
                r8.b_2 block = (r8.b_2) this.argument;
                // Drops the pending callback from the handler.
                context.c.removeCallbacks(block);
                return x_2.a;
            }
        }
    }
}
