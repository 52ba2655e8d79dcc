/*
 * Hosts the Compose sign-in screen and closes it as soon as a user is signed in to the
 * "sign_in_firebase" Firebase app. A Google sign-in result arrives in onActivityResult and becomes
 * a Firebase credential for the view model. Email links arriving as intent data in onCreate or
 * onNewIntent go to completeEmailSignIn. handleUiState reacts to a logged-in state through
 * checkLoginState, which either opens the splash screen or just finishes.
 */
package ixvelio.app.remove.screen.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import va.AppContext
import app.coroutines.loginStartedCoroutine
import deeplink.DynamicLinkSuccessHandler
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import listeners.DynamicLinkFailureListener
import signin.LoginCollector
import signin.UiState
import signin.signInCoroutine
import signin.SignInViewModel
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.splash.SplashScreenActivity

class LoginActivity : ComponentActivity() {

    /**
     * Created on first use. Each call site is on the main thread, so no locking is used.
     */
    val viewModel: SignInViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<SignInViewModel>() }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 carries the Google sign-in result.
        if (requestCode == 1) {
            // A missing token becomes an empty string and an ApiException becomes null, so both
            // fall into the failure branch below.
            val idToken: String? = try {
                val signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(data)
                signedInAccountFromIntent.getResult(ApiException::class.java).idToken ?: ""
            } catch (e: ApiException) {
                null
            }
            if (!idToken.isNullOrEmpty()) {
                val credential = GoogleAuthProvider.getCredential(idToken, null)
                viewModel.viewModelScope.launch { viewModel.signInCoroutine(this@LoginActivity, credential) }
            } else {
                // Sets the first three UiState fields to false, true and false.
                viewModel.mutableUiState.update { it.copy(false, true, false) }
            }
        }
        // Every result reaches the callback manager, whatever its request code, including code 1
        // after it was handled above.
        viewModel.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If a user is already signed in, the activity finishes before any content or collector is
        // set up.
        val instance = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        if (instance.currentUser != null) {
            finish()
            return
        }
        setContent {
            LoginScreen(this@LoginActivity)
        }
        val collector = LoginCollector(this)
        lifecycleScope.launch { loginStartedCoroutine(this@LoginActivity, collector) }
        // An email link that launched the activity is handed over as a string to finish the
        // sign-in.
        intent.data?.let { uri ->
            viewModel.completeEmailSignIn(uri.toString())
        }
    }

    /** A finished sign-in closes the screen. */
    fun handleUiState(state: UiState) {
        if (state.isLoggedIn) {
            checkLoginState(this)
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only intents that carry data are acted on. setIntent is not called, so onStart still
        // resolves the original intent.
        intent?.data?.let {
            val instance = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
            if (instance.currentUser != null) {
                finish()
            } else {
                viewModel.completeEmailSignIn(it.toString())
            }
        }
    }

    public override fun onStart() {
        super.onStart()
        // Activity-scoped listeners are removed when the activity stops, so a late result after
        // onStop is not delivered.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this, OnSuccessListener(DynamicLinkSuccessHandler(this, 12)))
            .addOnFailureListener(this, DynamicLinkFailureListener(27))
    }

    companion object {
        // Opens the splash screen before finishing when the tracked count is at most one.
        @JvmStatic
        fun checkLoginState(loginActivity: LoginActivity) {
            val application = IxveLioApplication.instance
            // Example: with a count of 1 this is the only tracked activity, so the splash screen
            // starts first. With a count of 3, the activity simply finishes and returns to the
            // screen below it.
            if (AppContext.getInstance().activityTracker.activityCount <= 1) {
                loginActivity.startActivity(Intent(loginActivity, SplashScreenActivity::class.java))
                loginActivity.finish()
            } else {
                loginActivity.finish()
            }
        }
    }
}
