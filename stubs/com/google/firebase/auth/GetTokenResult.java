// Stand-in for firebase-auth GetTokenResult (not served here): the ID token that
// FirebaseAuth.getAccessToken issues for the signed-in user.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
