/*
 * Stand-in for the Firebase messaging service, under the member name the app overrides: started
 * with a new token in the extra "token", it hands that token to b(String). No messages arrive.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = intent.getStringExtra("token");
        if (token != null) {
            b(token);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void b(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
