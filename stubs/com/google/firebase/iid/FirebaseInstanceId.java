/*
 * Stand-in for the Firebase instance id service, which needs Google's servers: getInstance() gives
 * the one instance, getInstanceId() its result, which also takes the success listener that the
 * real service's task would. The token is generated on this device the first time it is asked
 * for and kept for the life of the process; no server is asked.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final InstanceIdResult result = new InstanceIdResult(UUID.randomUUID().toString());

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public InstanceIdResult getInstanceId() {
        return result;
    }
}
