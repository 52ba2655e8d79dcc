// Stand-in for firebase-auth FirebaseUser (not served here): a user made from the credential it
// signed in with; its uid is derived from the credential's token.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final String providerId;
    private final String email;
    private final FirebaseApp app;

    FirebaseUser(AuthCredential credential, FirebaseApp app) {
        this.app = app;
        String seed = credential.getProvider() + ":" + credential.idToken;
        this.uid = UUID.nameUUIDFromBytes(seed.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
        this.providerId = credential.getProvider();
        this.email = credential.email;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return null;
    }

    public String getUid() {
        return uid;
    }

    /** The FirebaseApp whose auth signed this user in (firebase-auth's own name for it). */
    public FirebaseApp zza() {
        return app;
    }

    public String getProviderId() {
        return providerId;
    }
}
