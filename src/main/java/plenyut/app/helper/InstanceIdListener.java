/*
 * Receives the instance id result on success and writes its token straight into the activity's
 * public instanceIdToken field, so the token is already there when the activity later reads it.
 */
package plenyut.app.helper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import shop.fpax.plenyut.LoginActivity;

/**
 * Keeps the token in LoginActivity.instanceIdToken, which doLogin stores and passes on.
 */
public class InstanceIdListener implements OnSuccessListener<InstanceIdResult> {
    private final LoginActivity activity;

    public InstanceIdListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        activity.instanceIdToken = result.getToken();
    }
}
