/*
 * Checks the push-message service by feeding messages built by message() to onMessageReceived on a
 * service that Robolectric creates, then reading the service's recipeId field and its log lines
 * under the "MyFirebaseMsgService" tag. The second message has no "recipe" key and must clear
 * recipeId, so the field reflects only the latest message.
 */
package com.quarerix.crockpotrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A push message: its "recipe" id is kept and its payload logged. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Builds the RemoteMessage from a Bundle whose "from" entry is the sender the log must echo,
     * plus one data pair given by the caller.
     */
    static RemoteMessage message(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/recipes");
        bundle.putString(key, value);
        return new RemoteMessage(bundle);
    }

    @Test
    public void messageKeepsItsRecipeIdAndLogsThePayload() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message("recipe", "500003"));
        assertEquals("500003", service.recipeId);
        String log = ShadowLog.getLogsForTag("MyFirebaseMsgService").toString();
        assertTrue(log, log.contains("From: /topics/recipes") && log.contains("payload: {recipe=500003}"));

        // The "note" message has no "recipe" key, so the id kept from the first message must be
        // dropped rather than carried over.
        service.onMessageReceived(message("note", "hello"));
        assertNull(service.recipeId);
    }
}
