/*
 * Holds the sign-in screen state and runs Firebase sign-in on the app instance named
 * sign_in_firebase. Every action updates the single uiState flow by copying it: sending a link
 * sets sendingEmail and then the send result, saving a user sets logged in, and signOut sets
 * failed. E-mail link sign-in relies on sendSignInLink running first, because it stores the
 * address that completeEmailSignIn later reads back.
 */
package signin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.remove.scan.SubscriptionRepository
import ixvelio.app.remove.network.model.UserInfo
import app.coroutines.AppBridge
import com.facebook.CallbackManager
import com.google.firebase.auth.ActionCodeSettings
import ixvelio.app.remove.R
import va.AppContext
import kotlin.coroutines.resume

class SignInViewModel(
    val authRepository: SubscriptionRepository,
) : ViewModel() {
    val uiState = MutableStateFlow(UiState())

    /**
     * Returns the same mutable flow as uiState, not a read-only view.
     */
    val mutableUiState get() = uiState

    /**
     * Created on first access, so no callback manager exists until something reads this property.
     */
    val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    val emailLinkState by lazy { MutableStateFlow<String?>(null) }

    val resetState by lazy { MutableStateFlow(false) }

    fun completeEmailSignIn(intentData: String) {
        // Intent data that is not a sign-in link is ignored, and nothing is launched.
        if (FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).isSignInWithEmailLink(intentData)) {
            // Falls back to an empty address when sendSignInLink stored none.
            val email = AppBridge.getString(AppContext.get(), "SIGN_IN_EMAIL") ?: ""
            viewModelScope.launch { emailSignInContinuation(this@SignInViewModel, email, intentData) }
        }
    }

    fun signOut() {
        // The Firebase user is signed out only if one exists. The state is marked as failed either
        // way, so other code uses this as its failure path.
        if (FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).currentUser != null) {
            FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).signOut()
        }
        uiState.update { it.copy(isLoading = false, isLoginFailed = true, isLoggedIn = false) }
    }

    /**
     * Saving runs in viewModelScope, so it is dropped if the view model is cleared first; once
     * saved, the state turns signed in.
     */
    fun saveUserInfo(
        userInfo: UserInfo,
        token: String?,
    ) {
        viewModelScope.launch {
            authRepository.saveUser(userInfo, token)
            uiState.update { it.copy(isLoading = false, isLoginFailed = false, isLoggedIn = true) }
        }
    }

    // Signs in with the e-mail link and suspends until Firebase reports completion.
    suspend fun signInWithEmail(email: String, code: String): Boolean = suspendCancellableCoroutine { continuation ->
        FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
            .signInWithCredential(EmailAuthProvider.getCredentialWithLink(email, code))
            .addOnCompleteListener { continuation.resume(it.isSuccessful) }
    }

    /**
     * Sends the sign-in link to the address and keeps the address for when the link comes back;
     * a refused address counts as a failed login.
     */
    fun sendSignInLink(email: String) {
        uiState.update { it.copy(sendingEmail = true, isLoginFailed = false) }
        AppBridge.putString(AppContext.get(), "SIGN_IN_EMAIL", email)
        val settings = ActionCodeSettings.newBuilder()
            .setUrl(AppContext.get().getString(R.string.sign_in_link_url))
            .setHandleCodeInApp(true)
            .setAndroidPackageName(AppContext.get().packageName, true, null)
            .build()
        FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
            .sendSignInLinkToEmail(email, settings)
            .addOnCompleteListener { task ->
                uiState.update {
                    // Success and failure both clear sendingEmail, and sentEmail is recorded even
                    // when sending failed.
                    it.copy(sendingEmail = false, isEmailSent = task.isSuccessful, sentEmail = email, isLoginFailed = !task.isSuccessful)
                }
            }
    }

    fun resetLoading() {
        // Clears only the failure flag and leaves the loading and login flags as they are.
        uiState.update { it.copy(isLoginFailed = false) }
    }
}
