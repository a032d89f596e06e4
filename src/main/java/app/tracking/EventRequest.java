/*
 * An "EVENT" request stamped with a timestamp, posted to the /event path, whose payload is a new
 * CompositeHelper built with 17.
 */
package app.tracking;

import app.util.CompositeHelper;
import util.Logger;

public final class EventRequest extends BaseRequest {

    private static final Logger logger = new Logger(EventRequest.class.getSimpleName());
    public static final int typeId = 0;

    public EventRequest(long timeStamp) {
        super("EVENT", timeStamp);
    }

    @Override
    public final String getPath() {
        return "/event";
    }

    @Override
    public final Payload createPayload() {
        return new CompositeHelper(17);
    }
}
