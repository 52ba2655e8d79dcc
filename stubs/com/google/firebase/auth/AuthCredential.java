// Stand-in for firebase-auth AuthCredential (not served here): the provider, its id token and, for
// an e-mail link, the address.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    final String idToken;
    final String email;

    protected AuthCredential(String provider, String idToken) {
        this(provider, idToken, null);
    }

    AuthCredential(String provider, String idToken, String email) {
        this.provider = provider;
        this.idToken = idToken;
        this.email = email;
    }

    public String getProvider() {
        return provider;
    }
}
