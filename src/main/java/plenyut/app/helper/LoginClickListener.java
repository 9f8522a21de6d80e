package plenyut.app.helper;

import android.view.View;

import shop.fpax.plenyut.LoginActivity;

/**
 * The login button's listener: hands the typed phone number to doLogin.
 */
public class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doLogin(activity.phoneInput.getText().toString());
    }
}
