package signin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import application.SignInLogic
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.remove.scan.SubscriptionRepository
import ixvelio.app.remove.network.model.UserInfo
import storage.EmailSignInStore
import kotlin.coroutines.resume

class SignInViewModel(
    val authRepository: SubscriptionRepository,
) : ViewModel() {
    val uiState = MutableStateFlow(UiState())

    val emailLinkState by lazy { MutableStateFlow<String?>(null) }

    val resetState by lazy { MutableStateFlow(false) }

    /**
     * Only acts on a valid e-mail sign-in link; a missing stored address falls back to an empty
     * string rather than skipping the sign-in.
     */
    fun completeEmailSignIn(intentData: String) {
        if (FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).isSignInWithEmailLink(intentData)) {
            val email = EmailSignInStore.getString(SignInLogic.appContext(), "SIGN_IN_EMAIL") ?: ""
            viewModelScope.launch { signInWithEmail(email, intentData) }
        }
    }

    /**
     * Always marks the state as an error and not signed in, even when no Firebase user was
     * present, so callers use it as the failure exit.
     */
    fun signOut() {
        if (FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).currentUser != null) {
            FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).signOut()
        }
        uiState.update { it.copy(isLoading = false, isError = true, isSignedIn = false) }
    }

    /**
     * Saving runs in viewModelScope, so it is dropped if the view model is cleared first; uiState
     * is not changed here.
     */
    fun saveUserInfo(
        userInfo: UserInfo,
        token: String?,
    ) {
        viewModelScope.launch { authRepository.saveUser(userInfo, token) }
    }

    // Signs in with the e-mail link and suspends until Firebase reports completion.
    suspend fun signInWithEmail(email: String, code: String): Unit = suspendCancellableCoroutine { continuation ->
        FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
            .signInWithCredential(EmailAuthProvider.getCredentialWithLink(email, code))
            .addOnCompleteListener { continuation.resume(Unit) }
    }

    /**
     * Clears only the error flag; isLoading is left as it is.
     */
    fun resetLoading() {
        uiState.update { it.copy(isError = false) }
    }
}
