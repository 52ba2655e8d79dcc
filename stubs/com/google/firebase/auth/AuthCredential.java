// Stand-in for firebase-auth AuthCredential (not served here): the provider and its id token.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    final String idToken;

    protected AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }

    public String getProvider() {
        return provider;
    }
}
