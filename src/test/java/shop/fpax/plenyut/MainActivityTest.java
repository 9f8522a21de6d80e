/*
 * Robolectric tests for MainActivity. With the three extras it loads the server page with them as
 * query parameters and a lengthened user agent. Clicking the first child of the web view's parent
 * reloads that page, and progress and load errors drive the two dialogs. Without extras it resets
 * the stored login and returns to LoginActivity.
 */
package shop.fpax.plenyut;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The expected URL for the extras a, b and c set in withExtras, given in the same parameter
     * order.
     */
    private static final String URL = "https://app-server.example/index.php?anjingkauliatliat=a"
            + "&anjingkauliatliat2=b&anjingkauliatliat3=c";

    private static MainActivity withExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("anjinggakusahliatliat", "a")
                .putExtra("anjinggakusahliatliat2", "b")
                .putExtra("anjinggakusahliatliat3", "c");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void loadsServerUrlWithSuffixedUserAgentAndLogoReloadsIt() {
        MainActivity activity = withExtras();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(URL, web.getLastLoadedUrl());
        // A fresh WebView gives the default agent. The activity's agent must be that plus a space
        // and 20 more characters, 21 in all.
        String plainAgent = new WebView(activity).getSettings().getUserAgentString();
        String agent = activity.webView.getSettings().getUserAgentString();
        assertTrue(agent.startsWith(plainAgent + " "));
        assertEquals(plainAgent.length() + 21, agent.length());

        // A different page is loaded first, so the click's effect shows as a change back to URL.
        activity.webView.loadUrl("about:blank");
        ((ViewGroup) activity.webView.getParent()).getChildAt(0).performClick();
        assertEquals(URL, web.getLastLoadedUrl());
    }

    @Test
    public void withoutExtrasResetsLoginAndOpensIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Missing extras make the activity write "0" to asal_ketik, then open LoginActivity and
        // finish.
        assertEquals("0", RuntimeEnvironment.getApplication()
                .getSharedPreferences("mau_reverse_engineering_ya_ini_bukan_ctf_goblok", Context.MODE_PRIVATE)
                .getString("asal_ketik", null));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorOffersRetryAndProgressShowsWhileLoading() {
        MainActivity activity = withExtras();
        ShadowWebView web = shadowOf(activity.webView);

        // The progress callbacks are called on the client directly: 40 must show the dialog and
        // 100 must dismiss it.
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertTrue(activity.progressDialog.isShowing());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertFalse(activity.progressDialog.isShowing());

        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP, fed through the four-argument
        // onReceivedError that MainWebViewClient overrides.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "offline", URL);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tidak ada koneksi internet",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button must reload the page exactly once. Its click is handled through a
        // posted message, so the looper is idled before the reloads are counted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, web.getReloadInvocations());
    }
}
