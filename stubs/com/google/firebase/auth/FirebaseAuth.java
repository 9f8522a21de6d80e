/*
 * Stand-in for the Firebase sign-in service, which no registry here serves: the one member the
 * app calls, getInstance(), giving one shared instance. It signs nobody in.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
