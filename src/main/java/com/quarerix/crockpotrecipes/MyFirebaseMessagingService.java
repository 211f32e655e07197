/*
 * Receives Firebase Cloud Messaging messages and logs the sender, the data payload when it has
 * entries, and the notification body when there is one. The "recipe" data value is stored in
 * recipeId.
 */
package com.quarerix.crockpotrecipes;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String recipeId;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d( "MyFirebaseMsgService", "From: " + remoteMessage.getFrom() );

        // get returns null when the message has no "recipe" key, so recipeId can become null.
        recipeId = remoteMessage.getData().get( "recipe" );

        if (remoteMessage.getData().size() > 0) {
            Log.d( "MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData() );

        }
        if (remoteMessage.getNotification() != null) {
            Log.d( "MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody() );
        }
    }
}
