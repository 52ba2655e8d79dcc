/*
 * Signs in through the Firebase app named "sign_in_firebase", using the OAuth provider builder
 * held in model.resetState. When there is no pending auth result, it starts the provider flow. It
 * then fetches and saves the user with the token from authRepository.delayThirtySeconds(). A
 * missing user or any exception leads to model.signOut().
 */
package signin

import android.app.Activity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await

internal suspend  fun firebaseSignInContinuation (activity:Activity,model:SignInViewModel){
    try {
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        val existingAuth = auth.pendingAuthResult
        if (  existingAuth?.result as AuthResult? == null) {
            val authResult =
                auth.startActivityForSignInWithProvider(
                    activity,
                    (model.resetState.value as OAuthProvider.Builder).build()
                ).await()
            if (authResult.user == null) {
                model.signOut()
                return
            }
            model.mutableUiState.update { it.copy(isLoading = true, isLoginFailed = false, isLoggedIn = false) }
            // A null token becomes an empty string and is still passed to fetchUser, whereas the
            // email path signs out on a null or empty token.
            val token = model.authRepository.delayThirtySeconds() ?: ""
            val currentUser = model.authRepository.fetchUser(token)
            if (currentUser != null) model.saveUserInfo(currentUser, token) else model.signOut()
        }
    } catch (e:Exception){
        model.signOut()
    }
}
