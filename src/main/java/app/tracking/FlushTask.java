/*
 * Runnable that records a session at the stored timestamp when the flush flag is true, then marks
 * the handler as flushed and drains its queue.
 */
package app.tracking;

public final class FlushTask implements Runnable {

    public final AdManager handler;

    public final Boolean flush;

    public final long timeStamp;

    public FlushTask(AdManager sessionHandler, Boolean flush, long timeStamp) {

        this.handler = sessionHandler;

        this.flush = flush;

        this.timeStamp = timeStamp;
    }

    @Override
    public final void run() {

        // The Boolean is unboxed here, so a null flag throws NullPointerException before the
        // handler is touched.
        if (this.flush) {
            this.handler.trackSession(this.timeStamp);
        }
        this.handler.flushed = true;
        this.handler.flushQueue();
    }

}
