package plenyut.app.helper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES under the app's own key, the result as lowercase hex. When the cipher can't be had or run
 * on this device, the result is FAILURE_PREFIX followed by the hex of the failure's name, which
 * LoginActivity.doLogin reports; other failures, such as a null text, are thrown.
 */
public class Encryption {

    public static final String FAILURE_PREFIX = "6d656d656b";

    private static final byte[] KEY = "plenyut.app.key!".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return toHex(cipher.doFinal(plain));
        } catch (GeneralSecurityException e) {
            return FAILURE_PREFIX + toHex(e.getClass().getSimpleName().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
