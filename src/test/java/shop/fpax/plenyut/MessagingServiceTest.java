/*
 * Starts the messaging service with a token extra, whose onStartCommand passes the token to
 * onNewToken. The test checks that the first log line under the tag memex reads "Refreshed token:
 * abc".
 */
package shop.fpax.plenyut;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void newTokenIsLogged() {
        Robolectric.buildService(memeklancelot.class, new Intent().putExtra("token", "abc"))
                .create().startCommand(0, 1);
        assertEquals("Refreshed token: abc", ShadowLog.getLogsForTag("memex").get(0).msg);
    }
}
