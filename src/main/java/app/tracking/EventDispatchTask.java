/*
 * Runs one event dispatch: the event is prepared, then either sent directly through
 * EventDispatcher.sendEvent or handed to the session's eventSender. A direct send is tried only
 * when trySend is set and the event reports itself valid. If that send throws, the event goes to
 * eventSender when retryOnFail is set and is dropped otherwise.
 */
package app.tracking;

public final class EventDispatchTask implements Runnable {

    public final EventDispatcher owner;
    public final EventRequest event;
    public final boolean trySend;
    public final boolean retryOnFail;

    public EventDispatchTask(EventDispatcher owner, EventRequest event, boolean trySend, boolean retryOnFail) {
        this.owner = owner;
        this.event = event;
        this.trySend = trySend;
        this.retryOnFail = retryOnFail;
    }

    @Override
    public final void run() {

        EventDispatcher dispatcher = EventDispatcher.instance;
        this.event.prepare();

        if (this.trySend && this.event.isValid()) {

            try {
                EventDispatcher.sendEvent(this.owner, this.event);
                // Returning here keeps a successful direct send from also reaching eventSender.
                return;
            } catch (Throwable t) {
                EventDispatcher dispatcher1 = EventDispatcher.instance;
                t.getMessage();

                // With retryOnFail set, a failed send is requeued to eventSender.
                if (this.retryOnFail) {
                    this.owner.queue.getClass();
                    SingularSession.instance.eventSender.send(this.event);
                }

            }

        } else {
            this.event.isValid();
            this.owner.queue.getClass();
            SingularSession.instance.eventSender.send(this.event);
        }

    }

}
