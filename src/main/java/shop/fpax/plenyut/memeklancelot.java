/*
 * Receives Firebase Cloud Messaging token refreshes and only writes each new token to the debug
 * log.
 */
package shop.fpax.plenyut;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class memeklancelot extends FirebaseMessagingService {


    @Override
    public void onNewToken(String token) {
        Log.d("memex", "Refreshed token: " + token);




    }
}
