/*
 * Holds one queued input of two kinds, chosen by the constructor used: kind 0 is a named event
 * with optional extra text, and kind 1 carries a session and a CountDownLatch for a referrer
 * lookup. The untyped name and extra fields are read differently per kind, so complete applies
 * only to kind 1 and toString formats only kind 0.
 */
package app.tracking;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class RawEvent {

    public final int kind; // 0: named event, 1: referrer completion
    public final Object name;
    public final Object extra;
    public final long timestamp;

    public RawEvent(String name, String extra) {
        this.kind = 0;
        // Removes the two-character sequence backslash-n, not newline characters. A null or empty
        // extra is stored as null.
        this.name = name.replace("\\n", "");
        this.extra = Utils.isNullOrEmpty(extra) ? null : extra.replace("\\n", "");
        this.timestamp = System.currentTimeMillis();
    }

    public void complete(Map map) {
        SingularSession session = (SingularSession) this.extra;
        session.installReferrer = map;
        int scope = Utils.asidScope;
        // Elapsed time since construction in seconds. For example, 2500 ms later gives 2.5.
        session.installTimeInterval = (System.currentTimeMillis() - this.timestamp) * 0.001d;
        ((CountDownLatch) this.name).countDown();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "RawEvent{name='" + (String) this.name + "', extra='" + (String) this.extra + "', timestamp=" + this.timestamp + "}";
            default:
                return super.toString();
        }
    }

    public RawEvent(SingularSession session, CountDownLatch latch, long startTime) {
        this.kind = 1;
        this.extra = session;
        this.name = latch;
        this.timestamp = startTime;
    }

}
