/*
 * Marks the state as loading, then verifies the credential to get an ID token, fetches the user
 * with it and saves them. An empty token, no user or any exception signs out instead, which clears
 * loading and marks the login as failed.
 */
package signin

import android.app.Activity
import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.update
import timber.log.Timber

suspend fun SignInViewModel.signInCoroutine(activity: Activity, credential: AuthCredential) {
    uiState.update { it.copy(isLoading = true) }
    try {
        val idToken = authRepository.verifyAndWait(activity, credential)
        if (idToken.isNullOrEmpty()) {
            signOut()
            return
        }
        val userInfo = authRepository.fetchUser(idToken)
        if (userInfo == null) {
            signOut()
        } else {
            // Loading stays on until the save that saveUserInfo launches has finished.
            saveUserInfo(userInfo, idToken)
        }
    } catch (e: Exception) {
        Timber.e(e)
        signOut()
    }
}
