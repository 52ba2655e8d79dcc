// Stand-in for firebase-auth ActionCodeSettings (not served here): the continue URL of an e-mail
// sign-in link and the app that handles it.
package com.google.firebase.auth;

/**
 * Keeps the URL, in-app flag and Android package name; unlike firebase-auth, setAndroidPackageName
 * drops the install-if-missing flag and minimum version it is given.
 */
public class ActionCodeSettings {
    private final String url;
    private final boolean handleCodeInApp;
    private final String androidPackageName;

    private ActionCodeSettings(Builder builder) {
        this.url = builder.url;
        this.handleCodeInApp = builder.handleCodeInApp;
        this.androidPackageName = builder.androidPackageName;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public boolean canHandleCodeInApp() {
        return handleCodeInApp;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public static class Builder {
        private String url;
        private boolean handleCodeInApp;
        private String androidPackageName;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            this.handleCodeInApp = status;
            return this;
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            this.androidPackageName = packageName;
            return this;
        }

        public ActionCodeSettings build() {
            if (url == null) throw new IllegalArgumentException("Cannot build ActionCodeSettings with a null URL.");
            return new ActionCodeSettings(this);
        }
    }
}
