// Stand-in for Firebase Cloud Messaging (not the real SDK): RemoteMessage.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A push message: a data map and, optionally, a notification block. */
public final class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification block, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    /** Builds a message, as a host or test hands one to the service. */
    public static final class Builder {
        private final Map<String, String> data = new HashMap<>();
        private Notification notification;

        /**
         * The recipient is ignored in this stub, even when empty. The Firebase builder rejects an
         * empty one with IllegalArgumentException.
         */
        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        /** Stand-in only: gives the message a notification block with this title and body. */
        public Builder setNotification(String title, String body) {
            notification = new Notification(title, body);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(Collections.unmodifiableMap(new HashMap<>(data)), notification);
        }
    }
}
