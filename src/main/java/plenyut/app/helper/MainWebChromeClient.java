/*
 * Mirrors the web view's load progress in a horizontal progress dialog held in MainActivity's
 * progressDialog field. The dialog is created on the first callback and reused by later loads.
 */
package plenyut.app.helper;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import shop.fpax.plenyut.MainActivity;

/**
 * Shows the page's load progress in MainActivity.progressDialog and dismisses it at 100.
 */
public class MainWebChromeClient extends WebChromeClient {
    private final MainActivity activity;

    public MainWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The dialog is built only once and kept on the activity, so later page loads and tests
        // reach the same instance.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setTitle("plenyut");
            activity.progressDialog.setMessage("Memuat....");
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        activity.progressDialog.setProgress(newProgress);
        // Below 100 the dialog is shown only if it is not already visible, so callbacks such as 40
        // then 60 don't call show twice. At 100 it is dismissed.
        if (newProgress < 100) {
            if (!activity.progressDialog.isShowing()) {
                activity.progressDialog.show();
            }
        } else {
            activity.progressDialog.dismiss();
        }
    }
}
