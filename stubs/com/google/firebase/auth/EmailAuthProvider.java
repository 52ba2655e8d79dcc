// Stand-in for firebase-auth EmailAuthProvider (not served here): a credential from an e-mail
// address and the sign-in link sent to it.
package com.google.firebase.auth;

public final class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";
    public static final String EMAIL_LINK_SIGN_IN_METHOD = "emailLink";

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredentialWithLink(String email, String emailLink) {
        return new AuthCredential(EMAIL_LINK_SIGN_IN_METHOD, emailLink, email);
    }
}
