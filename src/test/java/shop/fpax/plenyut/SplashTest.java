/*
 * Robolectric tests for the splash screen's two paths. With READ_PHONE_STATE already granted, it
 * opens LoginActivity after a delay and finishes. Without it, the permission is requested, and a
 * denial leads to a dialog whose positive button finishes the activity.
 */
package shop.fpax.plenyut;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void withPermissionOpensLoginAfterTwoSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash activity = Robolectric.buildActivity(splash.class).setup().get();

        // After 1800 ms nothing has started, and 200 ms more reaches 2000 ms, when the posted
        // runnable opens LoginActivity. This bounds the delay to more than 1.8 and at most 2
        // seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionRequestsItAndDenialExits() {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        String[] perms = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, perms[0]);

        // A denial is fed straight into the result callback, and request code 0 is simply the
        // value the test passes.
        activity.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's posted click handling before the check that the activity is
        // finishing.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
