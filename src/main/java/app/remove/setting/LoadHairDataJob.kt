package app.remove.setting

import androidx.lifecycle.ViewModel
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The settings screen's view model: whether a user is signed in on the sign-in Firebase app,
 * kept current by an auth state listener while the model lives.
 */
class LoadHairDataJob : ViewModel() {
    private val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    private val authListener = FirebaseAuth.AuthStateListener {
        val user = it.currentUser
        mutableUiState.value = UiState(isLoggedIn = user != null, userName = user?.displayName)
    }

    init {
        auth.addAuthStateListener(authListener)
    }

    override fun onCleared() {
        auth.removeAuthStateListener(authListener)
    }
}
