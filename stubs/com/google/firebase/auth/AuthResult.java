// Stand-in for firebase-auth AuthResult (not served here).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
