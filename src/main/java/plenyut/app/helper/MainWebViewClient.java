/*
 * Reacts to load errors reported by the web view by showing a dialog from a builder that
 * MainActivity passes in. Each error builds and shows a new dialog from that builder.
 */
package plenyut.app.helper;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import shop.fpax.plenyut.MainActivity;

/**
 * Shows MainActivity's "no connection" dialog when the page fails to load.
 */
public class MainWebViewClient extends WebViewClient {
    private final MainActivity activity;
    private final AlertDialog.Builder noConnectionDialog;

    public MainWebViewClient(MainActivity activity, AlertDialog.Builder noConnectionDialog) {
        this.activity = activity;
        this.noConnectionDialog = noConnectionDialog;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This is skipped once the activity is finishing, so no dialog is raised over a screen
        // that is going away.
        if (!activity.isFinishing()) {
            noConnectionDialog.show();
        }
    }
}
