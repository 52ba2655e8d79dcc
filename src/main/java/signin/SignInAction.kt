/*
 * A zero-argument function object that starts one of three sign-in flows, chosen by kind, and
 * always returns Unit. Kind 0 launches firebaseSignInContinuation in the view model's scope. Kind
 * 1 opens the Google sign-in activity. Any other kind registers a FacebookLoginCallback and starts
 * Facebook login with email and profile permissions.
 */
package signin

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kg.FacebookLoginCallback
import kotlinx.coroutines.launch
import app.coroutines.findActivity

class SignInAction(private val viewModel: SignInViewModel, private val context: Context, private val kind:kotlin.Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when(kind){
            0 ->{
                val activity = context.findActivity()
                val model = viewModel
                // Launched in viewModelScope, so the sign-in coroutine is cancelled when the view
                // model is cleared.
                model.viewModelScope.launch { firebaseSignInContinuation(activity, model) }
            }
            1 ->
                {
                    val activity = context.findActivity()
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("YOUR_CLIENT_ID.apps.googleusercontent.com")
                            .requestEmail()
                            .build()
                    val client = GoogleSignIn.getClient(activity, gso)
                    // The result comes back to the activity's result callback with request code 1
                    // and is not handled here.
                    activity.startActivityForResult(client.signInIntent, 1)
                }
                else ->
                        {
                            val activity = context.findActivity()
                            val company = LoginManager.getInstance()
                            // The cast throws ClassCastException if callbackManager holds any
                            // other type.
                            val aliases = viewModel.callbackManager as CallbackManager
                            // Set callback for facebook login
                            company.registerCallback(aliases, FacebookLoginCallback(4, viewModel, activity))

                            // Login facebook
                            LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
                        }
        }
        return Unit
    }


}
