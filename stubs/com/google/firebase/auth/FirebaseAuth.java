// Stand-in for firebase-auth FirebaseAuth (not served here): a local sign-in per FirebaseApp that
// accepts a credential and keeps the signed-in user in memory; nobody is signed in at start.
// E-mail links: sendSignInLinkToEmail makes a link with a one-time code for that address and puts
// it in the stand-in's outbox (getOutbox(), address -> last link), in place of sending mail; a
// link credential signs in only with a code issued for its address.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.UUID;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, String> OUTBOX = new HashMap<>();

    private final FirebaseApp app;
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = INSTANCES.get(app.getName());
        // A FirebaseApp made anew under the same name (a new Application) gets a new, signed-out auth.
        if (auth == null || auth.app != app) {
            auth = new FirebaseAuth(app);
            INSTANCES.put(app.getName(), auth);
        }
        return auth;
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public FirebaseApp getApp() {
        return app;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Tasks.forException(new IllegalArgumentException("The email address is badly formatted."));
        }
        String code = UUID.randomUUID().toString();
        CODES.put(code, email);
        String link = Uri.parse(settings.getUrl()).buildUpon()
                .appendQueryParameter("apiKey", app.getName())
                .appendQueryParameter("mode", "signIn")
                .appendQueryParameter("oobCode", code)
                .build().toString();
        OUTBOX.put(email, link);
        return Tasks.forResult(null);
    }

    public boolean isSignInWithEmailLink(String link) {
        if (link == null) return false;
        Uri uri = Uri.parse(link);
        return "signIn".equals(uri.getQueryParameter("mode")) && uri.getQueryParameter("oobCode") != null;
    }

    public static synchronized Map<String, String> getOutbox() {
        return new HashMap<>(OUTBOX);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (EmailAuthProvider.EMAIL_LINK_SIGN_IN_METHOD.equals(credential.getProvider())) {
            String code = isSignInWithEmailLink(credential.idToken) ? Uri.parse(credential.idToken).getQueryParameter("oobCode") : null;
            String issuedTo = code == null ? null : CODES.get(code);
            if (issuedTo == null || !issuedTo.equalsIgnoreCase(credential.email)) {
                return Tasks.forException(new IllegalArgumentException("The action code is invalid."));
            }
            CODES.remove(code);
            credential = new AuthCredential(credential.getProvider(), issuedTo.toLowerCase(), issuedTo);
        }
        currentUser = new FirebaseUser(credential, app);
        notifyListeners();
        FirebaseUser user = currentUser;
        return Tasks.forResult(() -> user);
    }

    /**
     * The signed-in user's ID token: an opaque token made from the user's id and the time it was
     * issued (a refresh issues a new one); the task fails when nobody is signed in.
     */
    public Task<GetTokenResult> getAccessToken(boolean forceRefresh) {
        FirebaseUser user = currentUser;
        if (user == null) {
            return Tasks.forException(new IllegalStateException("No user is signed in."));
        }
        String seed = user.getUid() + ":" + System.currentTimeMillis();
        return Tasks.forResult(new GetTokenResult(UUID.nameUUIDFromBytes(seed.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString()));
    }

    /** A provider sign-in still running in the browser; none here, since no sign-in page opens. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    /** A provider's sign-in needs its web page, which this stand-in has none of: the task fails. */
    public Task<AuthResult> startActivityForSignInWithProvider(android.app.Activity activity, OAuthProvider provider) {
        return Tasks.forException(new IllegalStateException("No sign-in page for " + provider.getProviderId()));
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener l : new ArrayList<>(listeners)) l.onAuthStateChanged(this);
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }
}
