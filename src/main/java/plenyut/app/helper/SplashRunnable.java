package plenyut.app.helper;

import android.content.Intent;

import shop.fpax.plenyut.LoginActivity;
import shop.fpax.plenyut.splash;

/**
 * Posted by splash once READ_PHONE_STATE is granted: opens LoginActivity and closes the splash.
 */
public class SplashRunnable implements Runnable {
    private final splash activity;

    public SplashRunnable(splash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
