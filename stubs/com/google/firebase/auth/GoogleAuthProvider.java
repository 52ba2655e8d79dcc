// Stand-in for firebase-auth GoogleAuthProvider (not served here). A Google ID token is a JWT; the
// account's address is read from its payload's "email" claim, as Firebase's server does.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

public final class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken != null ? idToken : accessToken, emailOf(idToken));
    }

    private static String emailOf(String idToken) {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) return null;
        try {
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), "UTF-8");
            return new JSONObject(payload).optString("email", null);
        } catch (Exception e) {
            return null;
        }
    }
}
