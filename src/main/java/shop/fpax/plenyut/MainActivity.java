/*
 * Shows the web app in a WebView, using three intent extras from LoginActivity: the stored
 * encrypted value, the instance id token and the encrypted device id. onCreate reads those extras.
 * If none arrive, it resets asal_ketik to "0" and returns to LoginActivity so that screen shows
 * its form. setupWebView then configures the view, appends a fixed suffix to the user agent,
 * builds the server URL from the three values and loads it.
 */
package shop.fpax.plenyut;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import plenyut.app.helper.MainWebChromeClient;
import plenyut.app.helper.MainWebViewClient;

public class MainActivity extends AppCompatActivity {

    public WebView webView;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * url is built once in setupWebView and reused by pencet_logo.
     */
    public String encryptedDeviceId,url;
    public String deviceId,instanceIdToken,  asalKetik;

    public ProgressDialog progressDialog;

    public void setupWebView(){
        webView = findViewById(R.id.kontolwaria);
        // Remote debugging is turned on only when all three conditions hold: API 19 or later, one
        // specific device model, and a debuggable build.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.MODEL.equals("F8131")) {


            if(0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
            {
               webView.setWebContentsDebuggingEnabled(true);
            }
        }

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);

        String current_ua = webView.getSettings().getUserAgentString();
        // decode the hex-encoded suffix, two digits per character
        String hexSuffix = "706c656e797574436c69656e742f76312e302e30";
        String uaSuffix = "";
        // Each step parses two hex digits as one char code, so the 40-digit string yields a
        // 20-character suffix, which is joined to the stock agent with a space.
        for (int pos = 0; pos < hexSuffix.length(); pos += 2) {
            uaSuffix = uaSuffix + (char) Integer.parseInt(hexSuffix.substring(pos, pos + 2), 16);
        }
        webView.getSettings().setUserAgentString(current_ua+" "+uaSuffix);
        Log.e("MainAct",instanceIdToken);
        // The values go into the query string as they are, in the order asalKetik,
        // instanceIdToken, encryptedDeviceId.
        url = "https://app-server.example/index.php?anjingkauliatliat="+asalKetik+"&anjingkauliatliat2="+instanceIdToken+"&anjingkauliatliat3="+encryptedDeviceId;
        // The dialog is not shown here but passed to MainWebViewClient. Its buttons either reload
        // the page or finish and end the process.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
       dialogBuilder.setCancelable(false);
       dialogBuilder.setTitle("plenyut");
        dialogBuilder
                .setMessage("Tidak ada koneksi internet")
                .setPositiveButton("Coba Lagi",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                webView.reload();
                                return;
                            }
                        })
                .setNegativeButton("Keluar ",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                // System.exit ends the whole process after finish(), so no other
                                // activity of the app stays alive.
                                System.exit(0);
                                return;
                            }
                        });
        webView.setWebViewClient(new MainWebViewClient(this,dialogBuilder));

        webView.setWebChromeClient(new MainWebChromeClient(this));
        webView.loadUrl(url);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("mau_reverse_engineering_ya_ini_bukan_ctf_goblok", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
             asalKetik    = extras.getString("anjinggakusahliatliat");
             instanceIdToken    = extras.getString("anjinggakusahliatliat2");
             encryptedDeviceId    = extras.getString("anjinggakusahliatliat3");
        }
        else
        {
            // Writing "0" makes LoginActivity's onCreate show the form instead of forwarding
            // straight back here.
            prefsEditor.putString("asal_ketik", "0");
            prefsEditor.apply();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        setupWebView();

    }

    /**
     * Takes a View so it can serve as a click handler. It loads the starting url again, discarding
     * any navigation since.
     */
    public void pencet_logo(View v)
    {
        webView.loadUrl(url);
    }


}
