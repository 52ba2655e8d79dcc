/*
 * Signs in with email and password, then uses the token from authRepository.delayThirtySeconds()
 * to fetch and save the user; each failed step ends in model.signOut().
 */
package signin

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun  emailSignInContinuation (model:SignInViewModel, email:String,password:String){
    try {
        model.mutableUiState.update { it.copy(isLoading = true, isLoginFailed = false, isLoggedIn = false) }
        if (!model.signInWithEmail(email, password)){
            model.signOut()
            return
        }
        val token = model.authRepository.delayThirtySeconds()
        if (token.isNullOrEmpty()){
            model.signOut()
            return
        }
        val currentUser = model.authRepository.fetchUser(token)
        if (currentUser != null) model.saveUserInfo(currentUser, token) else model.signOut()
    } catch (e:CancellationException){
        // Rethrown so that cancelling the coroutine is not handled as a failure by the general
        // catch below.
        throw e
    } catch (e:Exception){
        model.signOut()
    }
}
