/*
 * Stand-in for the instance id result of the Firebase instance id service: it holds the token and
 * hands itself to a success listener at once, as the token is already known.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.OnSuccessListener;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void addOnSuccessListener(OnSuccessListener<InstanceIdResult> listener) {
        listener.onSuccess(this);
    }
}
