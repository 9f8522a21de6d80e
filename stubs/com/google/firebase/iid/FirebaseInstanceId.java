/*
 * Stand-in for the Firebase instance id service under the member names the app calls: a() gives
 * the one instance, f() its result. The token is generated on this device the first time it is
 * asked for and kept for the life of the process; no server is asked.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final InstanceIdResult result = new InstanceIdResult(UUID.randomUUID().toString());

    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    public InstanceIdResult f() {
        return result;
    }
}
