package kg

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import signin.SignInViewModel
import signin.signInCoroutine

/**
 * The Facebook login result of the sign-in screen: a granted token signs in to the sign-in app
 * with a Facebook credential; a cancel or an error ends as a failed login.
 */
class FacebookLoginCallback(
    private val kind: Int,
    private val viewModel: SignInViewModel,
    private val activity: Activity
) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
        viewModel.viewModelScope.launch { viewModel.signInCoroutine(activity, credential) }
    }

    override fun onCancel() {
        viewModel.mutableUiState.update { it.copy(isLoading = false, isLoginFailed = true, isLoggedIn = false) }
    }

    override fun onError(error: FacebookException) {
        viewModel.signOut()
    }
}
