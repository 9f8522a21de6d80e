/*
 * Shows a splash screen that gates the app on READ_PHONE_STATE, which LoginActivity needs to read
 * the device id. onCreate continues at once when the permission is already held; otherwise it asks
 * through EasyPermissions' PermissionHelper. The system result comes back through
 * onRequestPermissionsResult, which hands it to EasyPermissions, and that calls
 * onPermissionsGranted or onPermissionsDenied here. Granting leads to SplashRunnable after two
 * seconds, and denying leads to a dialog whose only button closes the screen.
 */
package shop.fpax.plenyut;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import plenyut.app.helper.SplashRunnable;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.util.List;

public class splash extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Never assigned, so every request uses code 0. The callbacks receive it but ignore it.
     */
    public int           permissionRequestCode;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showPermissionDeniedDialog();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        goToMainAfterDelay();
    }

    public void goToMainAfterDelay() {

        // Handler() binds to the looper of the calling thread, here the main thread, and runs
        // SplashRunnable after 2000 ms.
        new Handler().postDelayed(new SplashRunnable(this), 2000);
    }

    public void showPermissionDeniedDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so Back and taps outside it do nothing. "Keluar" is the
        // only way out, and it finishes this activity.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("plenyut");
        dialogBuilder
                .setMessage("Anda Menolak Permintaan izin aplikasi . Anda harus mengizinkan "
                        + "Permintaan tersebut untuk menggunakan aplikasi ini")

                .setPositiveButton("Keluar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                return;
                            }
                        });
        dialogBuilder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        String[] perms = { android.Manifest.permission.READ_PHONE_STATE };
        // Have permission, do the thing!
        if (EasyPermissions.hasPermissions(this, perms)) {

            goToMainAfterDelay();
        }
        else {
            PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);

            // The rationale dialog's positive and negative buttons.
            final String positiveButtonText = helper.getContext().getString(android.R.string.ok);
            final String negativeButtonText = helper.getContext().getString(android.R.string.cancel);

            // Request permissions
            if (EasyPermissions.hasPermissions(helper.getContext(), perms)) {
                // An all-zero array reports every permission as PERMISSION_GRANTED, whose value is
                // 0, so the granted callback runs.
                EasyPermissions.onRequestPermissionsResult(permissionRequestCode, perms, new int[perms.length], helper.getHost());
            } else {
                // EasyPermissions may show this rationale with the OK and Cancel labels read above
                // before the system prompt. The prompt's result then arrives in
                // onRequestPermissionsResult.
                helper.requestPermissions("Aplikasi ini memerlukan beberapa izin . Tekan 'OK' untuk melanjutkan", positiveButtonText, negativeButtonText, -1, permissionRequestCode, perms);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions sort the results and call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

}
