// Stand-in for Firebase Cloud Messaging (not the real SDK): FirebaseMessagingService.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that receives push messages. The stand-in has no connection to a push server:
 * messages and tokens reach it only by a caller invoking onMessageReceived / onNewToken.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
