// Stand-in for firebase-auth FirebaseUser (not served here): a user made from the credential it
// signed in with; its uid is derived from the credential's token.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final String providerId;
    private final String email;

    FirebaseUser(AuthCredential credential) {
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

    public String getProviderId() {
        return providerId;
    }
}
