/*
 * Logs out through the repository, then revokes the app's Google sign-in access with a client
 * built for ID-token and email scopes.
 */
package app.settings.account

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class RevokeGoogleAccessEffect(
    private val viewModel: AccountViewModel,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        viewModel.repository.logout()
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build()
        val googleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions)
        // The returned task is not awaited, so invoke may return before revocation finishes.
        googleSignInClient.revokeAccess()
    }
}
