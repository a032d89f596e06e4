package norsaren;

import com.app.quran.ui.activities.bookmark.db.AppsDao_Impl;

import wd.k_2;

public final class DaoFunction implements k_2 {
    public final int kind;
    public final int value;

    /**
     * The argument order is value first, then kind, the reverse of the field order.
     */
    public DaoFunction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object it) {
        // Kind 0 runs the number lambda; every other kind runs the other lambda on the connection.
        switch (this.kind) {
            case 0:
                return AppsDao_Impl.runNumberLambda(this.value, (i2.a_2) it);
            default:
                return AppsDao_Impl.runOtherNumberLambda(this.value, (i2.a_2) it);
        }
    }
}
