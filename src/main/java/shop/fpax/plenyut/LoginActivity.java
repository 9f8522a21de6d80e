/*
 * Runs the entry screen. onCreate seeds the shared preferences file. If a Base64 value is already
 * stored under asal_ketik, it forwards straight to MainActivity; otherwise it builds the form, the
 * dialogs and the listeners. doLogin turns a random number into a short hex string, passes it
 * through Encryption.encrypt, stores the Base64 of the result with instanceIdToken, and hands both
 * to MainActivity along with the encrypted device id. The asal_ketik entry is the state shared
 * with MainActivity, which resets it to "0" to force this screen again.
 */
package shop.fpax.plenyut;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import plenyut.app.helper.Encryption;
import plenyut.app.helper.InstanceIdListener;
import plenyut.app.helper.LoginClickListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Holds the preferences, dialogs and tokens shared by onCreate, doLogin and getEncryptedDeviceId.
 */
public class LoginActivity extends AppCompatActivity {

    // UI references.
    public EditText phoneInput;
    /**
     * Created in onCreate after setContentView. doLogin shows it and dismisses it on both
     * outcomes, so doLogin must not run before onCreate has finished.
     */
    public ProgressDialog progressDialog;
    /**
     * Built once in onCreate as a non-cancelable dialog whose single OK button only closes it.
     * doLogin and the flag checks reuse it, each setting a new message before show().
     */
    public AlertDialog.Builder dialogBuilder;

    /**
     * deviceId is overwritten on each getEncryptedDeviceId call. doLogin stores instanceIdToken as
     * it stands, and no method of this class assigns it.
     */
    public String deviceId, instanceIdToken;

    /**
     * Both point at the same private preferences file that MainActivity opens, and are set only
     * once onCreate has run.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    private FirebaseAuth auth = FirebaseAuth.getInstance();


    private static final String[] DUMMY_CREDENTIALS = new String[]{
            "foo@example.com:hello", "bar@example.com:world"
    };

    /**
     * Reads the UTF-8 bytes as one unsigned number and returns it as lowercase hex, left-padded
     * with zeros to at least 40 digits. Longer input keeps all its digits: 25 bytes give 50.
     */
    public String toHex(String arg) {
        try {
            return String.format("%040x", new BigInteger(1, arg.getBytes("UTF-8")));
        } catch (Exception e) {
            System.exit(1);
        }
        // System.exit does not return normally, so this line is here only to satisfy the compiler.
        return "fail";
    }

    /**
     * Relies on onCreate having created progressDialog, dialogBuilder and the preference handles
     * used here.
     */
    public void doLogin(String phone_number) {
        progressDialog.setMessage("Memuat....");
        progressDialog.show();

        // nextInt gives 0 to 989999998, so the sum runs from 999999999 to 1989999997. That is nine
        // digits for the lowest value only and ten otherwise.
        String random_number = String.valueOf((new SecureRandom()).nextInt(989999999) + 999999999);
        // Base64.DEFAULT appends a newline. Ten digits give 16 chars plus newline, 17 bytes; nine
        // digits give 13 bytes.
        String base64_number = Base64.encodeToString(
                random_number.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        // The second pass encodes the first result including its newline, so 17 bytes become 24
        // characters plus a newline, 25 bytes in all.
        String base64_twice = Base64.encodeToString(
                base64_number.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        // 25 bytes give 50 hex digits, and the 21 bytes from a nine-digit number give 42, so the
        // 28-digit prefix below always fits.
        String hex = toHex(base64_twice);
        // Keeps the first 14 bytes of the twice-encoded text, written as hex.
        String hex_prefix = hex.substring(0,28);

        // If encrypt throws, working stays empty, the prefix check below fails, and the else
        // branch stores and forwards the empty value.
        String working = "";
        try{
             working = Encryption.encrypt(hex_prefix);
        }
        catch (Exception e) {
            Log.d("LogAct","gagal enkrip anjiiiiingggg");
        }

        byte[] data;
        try{
            data = working.getBytes("UTF-8");
        }
        catch (Exception e){
            // A fixed three-byte array is used if encoding throws, so the error dialog always has
            // something to show.
            data =  new byte[]{101, 114, 114};
        }




        // gagal enkripsi
        if(working.startsWith("6d656d656b")) {

            // An encrypt result that starts with this hex prefix takes the failure path. The
            // dialog shows the Base64 of the result, no preferences are written and the screen
            // stays open.
            dialogBuilder
                    .setMessage("Gagal Melakukan Fungsi Keamanan Aplikasi . Kontak Developer Aplikasi | errcode : "+Base64.encodeToString(data, Base64.DEFAULT))
                  ;
            progressDialog.dismiss();
            dialogBuilder.show();
        }
        else {
            byte[] data1;
            try{
             data1 = working.getBytes("UTF-8");
            }
            catch (Exception e){
                data1 =  new byte[]{101, 114, 114};
            }

            // The DEFAULT flag adds a trailing newline, which Base64.decode ignores when the value
            // is read back.
            String base64 = Base64.encodeToString(data1, Base64.DEFAULT);

            // asal_ketik is the value onCreate checks on later launches; once it is not "0", those
            // launches go straight to MainActivity.
            prefsEditor.putString("asal_ketik", base64);
            prefsEditor.putString("batang_hilda", instanceIdToken);
            prefsEditor.apply();

            // apply() updates the in-memory preferences at once, so these reads see the values
            // just written before the disk write ends. Decoding gives working back unchanged.
            String asal_ketik = prefs.getString("asal_ketik", "");
            String stored_token = prefs.getString("batang_hilda", "");
            byte[] data_asal = Base64.decode(asal_ketik, Base64.DEFAULT);
            String stored_value = (new String(data_asal, StandardCharsets.UTF_8));

            Intent main_intent = new Intent(LoginActivity.this, MainActivity.class);
            main_intent.putExtra("anjinggakusahliatliat2", stored_token);
            // Extra keys must match what MainActivity.onCreate reads: the first carries the stored
            // value, "2" instanceIdToken, "3" the device id result.
            main_intent.putExtra("anjinggakusahliatliat3", getEncryptedDeviceId());
            main_intent.putExtra("anjinggakusahliatliat", stored_value);


            // finish() removes this activity from the back stack, so Back from MainActivity does
            // not return to the form.
            progressDialog.dismiss();
            startActivity(main_intent);

            finish();
        }
    }

    /**
     * Reads the telephony device id, which needs READ_PHONE_STATE, and returns it encrypted. It
     * returns an empty string when encrypt throws, and a fixed string when anything else in the
     * block throws, such as a SecurityException for a missing permission.
     */
    public String getEncryptedDeviceId()
    {
        try {
            deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            String working = "";
            try{
                working = Encryption.encrypt(deviceId);
                Log.d("LogAct",working);
            }
            catch (Exception e) {
                Log.d("LogAct","gagal enkrip anjiiiiingggg");
            }

            byte[] data1;
            try{
                data1 = working.getBytes("UTF-8");
            }
            catch (Exception e){
                data1 =  new byte[]{101, 114, 114};
            }

            // Encoding to UTF-8 and decoding back yields working unchanged.
            return new String(data1, StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            return  "gagal";
        }
    }

    /**
     * The preference work and any forward to MainActivity happen before super.onCreate and
     * setContentView, so a stored login redirects before the layout loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The file name must match the one in MainActivity, since both sides read and write
        // asal_ketik there.
        prefs = getSharedPreferences("mau_reverse_engineering_ya_ini_bukan_ctf_goblok", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // These fixed entries are rewritten on every launch; nothing in this class reads them
        // back.
        prefsEditor.putString("username", "NoobMaster69");
        prefsEditor.putString("password", "Dienkripsi lah goblok . dikira plaintext");
        prefsEditor.putString("panjang_kontol", "69 Kilometer");
        prefsEditor.putString("Alamat", "kuvuviland");
        prefsEditor.putString("rank_ml", "Ace");
        prefsEditor.putString("I Love you", "3000");
        prefsEditor.putString("senjata_favorit", "Zilong");
        prefsEditor.putString("tanpa_pintu", "free fire");
        prefsEditor.putString("diganti_mandul_7_turunan", "sayangnya ginian gak bisa di debug njing hp gw gak bisa di root ubl no kontol");
        prefsEditor.putString("pemenang_pilpres","01 Jokowi-Maruf");
        prefsEditor.putString("apa_lo_liat_liat","gak tau pengen beli truk");
        prefsEditor.putString("if (tupperware.rusak) {","kartukeluarga.remove[lo];}");

        prefsEditor.apply();


        // Both flags are read before being reset to "0" below, so a "1" placed in the file shows
        // its dialog on one launch only.
        String tupperware_rusak = prefs.getString("tupperware.rusak", "0");
        String debug_mode = prefs.getString("debug_mode", "0");
        prefsEditor.putString("tupperware.rusak", "0");
        prefsEditor.putString("debug_mode", "0");
        prefsEditor.apply();
        // The default "0" means no stored login. MainActivity writes "0" back when it is started
        // without extras, which brings the user here to the form.
        String asal_ketik = prefs.getString("asal_ketik", "0");
        if(!asal_ketik.equals("0"))
        {
            // Decodes the Base64 saved by doLogin back into the encrypted text. It forwards that
            // text with the saved token and a freshly read device id, under the same extra keys
            // doLogin uses.
            byte[] data = Base64.decode(asal_ketik, Base64.DEFAULT);
            String text = new String(data, StandardCharsets.UTF_8);
            String stored_token = prefs.getString("batang_hilda", "0");
            Intent main_intent = new Intent(LoginActivity.this, MainActivity.class);
            main_intent.putExtra("anjinggakusahliatliat", text);
            main_intent.putExtra("anjinggakusahliatliat2", stored_token);
            main_intent.putExtra("anjinggakusahliatliat3", getEncryptedDeviceId());
            startActivity(main_intent);
            finish();
        }

        // Set up the login form.
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("plenyut");
        dialogBuilder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });

        // Each show() creates a new dialog from the builder's current message, so with both flags
        // set, two dialogs appear stacked.
        if(tupperware_rusak.equals("1"))
        {

            dialogBuilder
                    .setMessage("Kamu sama emak dicoret dari keluarga . tupperware dan remote tv lebih berharga dari pada kamu")
            ;

            dialogBuilder.show();
        }
        if(debug_mode.equals("1"))
        {
            dialogBuilder
                    .setMessage("Debug Mode Enabled . tapi bohong akwakwkakwkawkkwakwa")
            ;

            dialogBuilder.show();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setTitle("plenyut");
        progressDialog.setMessage("Memuat....");


        // The token request completes asynchronously, and InstanceIdListener, which receives this
        // activity, is called only if the request succeeds.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new InstanceIdListener(this));


        Button loginbtn = findViewById(R.id.email_sign_in_button);
        phoneInput = findViewById(R.id.nohp);

        // LoginClickListener receives this activity and can reach phoneInput and the other public
        // fields.
        loginbtn.setOnClickListener(new LoginClickListener(this ));


    }


}
