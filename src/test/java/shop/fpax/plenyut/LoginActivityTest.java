/*
 * Robolectric tests for LoginActivity. A click on the sign-in button with a typed number must
 * store a hex value, Base64-encoded, in shared preferences along with the instance id token, then
 * open MainActivity with those values as extras and finish. Other tests cover a device lacking the
 * AES cipher, a stored login that forwards straight to MainActivity with a one-time dialog, the
 * token reaching the activity, and the permission and device id rules for the encrypted device id.
 */
package shop.fpax.plenyut;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import plenyut.app.helper.Encryption;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Opens the same named preferences file the activity writes, so the assertions read exactly
     * what it stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("mau_reverse_engineering_ya_ini_bukan_ctf_goblok", Context.MODE_PRIVATE);
    }

    /**
     * Builds and resumes a fresh activity, types a fixed number and clicks sign-in. Idling the
     * main looper then runs any work the click posted before the caller asserts.
     */
    private static LoginActivity login() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.phoneInput.setText("081234567890");
        activity.findViewById(R.id.email_sign_in_button).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loginStoresValuesAndOpensMain() {
        LoginActivity activity = login();

        // If the key is missing, the default "0" can't yield a 64-digit hex string, so the check
        // below fails instead of passing.
        String asalKetik = prefs().getString("asal_ketik", "0");
        String stored = new String(Base64.decode(asalKetik, Base64.DEFAULT), StandardCharsets.UTF_8);
        // Encryption.encrypt gives 32 hex digits per 16-byte block, so 64 digits is two blocks,
        // the shape it returns for 16 to 31 input bytes.
        assertTrue(stored.matches("[0-9a-f]{64}"));
        assertEquals(activity.instanceIdToken, prefs().getString("batang_hilda", null));
        // getNextStartedActivity takes the recorded start off the queue, so each start can be read
        // only once.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(stored, main.getStringExtra("anjinggakusahliatliat"));
        assertEquals(activity.instanceIdToken, main.getStringExtra("anjinggakusahliatliat2"));
        // This is compared with what getEncryptedDeviceId returns now, so the check holds whether
        // that is hex, an empty string or "gagal", as traced in the last test.
        assertEquals(activity.getEncryptedDeviceId(), main.getStringExtra("anjinggakusahliatliat3"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void encryptionFailureShowsErrorAndStoresNothing() {
        // A device without the cipher: each provider of AES is taken away during the login.
        Provider[] providers = Security.getProviders();
        // The activity is declared outside the try so that it is still in scope for the assertions
        // after the providers are restored.
        LoginActivity activity;
        try {
            // Each pass removes the provider that currently serves the cipher. The loop ends when
            // getInstance throws NoSuchAlgorithmException, a GeneralSecurityException, meaning no
            // provider of AES is left.
            for (;;) {
                Security.removeProvider(Cipher.getInstance("AES/ECB/PKCS5Padding").getProvider().getName());
            }
        } catch (GeneralSecurityException noneLeft) {
            // no provider of the cipher is left
        }
        // Login runs without the cipher, so encrypt takes its failure branch. The finally block
        // puts every saved provider back at its old place, with insertProviderAt being 1-based
        // (hence i + 1), even if login throws, so later tests have AES again.
        try {
            activity = login();
        } finally {
            for (int i = 0; i < providers.length; i++) {
                Security.insertProviderAt(providers[i], i + 1);
            }
        }

        // The error dialog is the latest one shown, and its message must carry the errcode marker.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("errcode : "));
        // Because this line reads activity.progressDialog, it requires that doLogin created that
        // dialog and dismissed it after the failure.
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(prefs().contains("asal_ketik"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedLoginForwardsToMainAndFlagShowsItsDialogOnce() {
        // Preloads a stored login and the flag key. Commit writes synchronously, so the activity
        // built next reads these values during setup.
        prefs().edit()
                .putString("asal_ketik", Base64.encodeToString("abc".getBytes(), Base64.DEFAULT))
                .putString("batang_hilda", "tok")
                .putString("tupperware.rusak", "1")
                .commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With a stored login the activity forwards at once, passing the Base64-decoded value and
        // the stored token as extras.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals("abc", main.getStringExtra("anjinggakusahliatliat"));
        assertEquals("tok", main.getStringExtra("anjinggakusahliatliat2"));
        assertTrue(activity.isFinishing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Kamu sama emak"));

        // A second activity built on the same preferences must not add a dialog, so the count of
        // shown dialogs stays at 1.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void instanceIdTokenReachesLoginActivity() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.instanceIdToken);
        // InstanceIdResult hands itself to the listener at once, so the token is set before setup
        // returns and equals the process-wide token.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getToken(), activity.instanceIdToken);
    }

    @Test
    public void encryptedDeviceIdNeedsPermissionAndDeviceId() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        // Without READ_PHONE_STATE the method returns the literal "gagal" instead of encrypting
        // anything.
        telephony.setReadPhoneStatePermission(false);
        assertEquals("gagal", activity.getEncryptedDeviceId());

        telephony.setReadPhoneStatePermission(true);
        // With permission granted but no device id set, the result is an empty string, not an
        // encryption of one.
        assertEquals("", activity.getEncryptedDeviceId());
        telephony.setDeviceId("358240051111110");
        String encrypted = activity.getEncryptedDeviceId();
        // A 15-digit id is 15 bytes, which pads to one AES block, hence 32 hex digits. The result
        // equals a direct encrypt call because ECB under a fixed key is deterministic.
        assertTrue(encrypted.matches("[0-9a-f]{32}"));
        assertEquals(Encryption.encrypt("358240051111110"), encrypted);
    }
}
