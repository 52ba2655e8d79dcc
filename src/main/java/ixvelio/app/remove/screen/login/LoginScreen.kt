/*
 * Draws the sign-in screen in Compose. The typed address is kept locally and sent trimmed to the
 * view model's sendSignInLink, two more buttons run SignInAction with kinds 1 and 2, and a failure
 * block offers DismissAction. Apart from the address, everything shown comes from the view model's
 * uiState, collected as Compose state, so each new state recomposes the column. The activity
 * overload only supplies finish and the activity's view model.
 */
package ixvelio.app.remove.screen.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R
import signin.DismissAction
import signin.EmailLoginComposables
import signin.LoginComposables
import signin.SignInAction
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import signin.delayedCall
import signin.SignInViewModel
import androidx.compose.ui.platform.LocalContext

/**
 * The login screen of LoginActivity: e-mail sign-in by link. The address gets a link; opening the
 * link brings the app back to this screen, which signs in with it.
 */
@Composable
fun LoginScreen(activity: LoginActivity) {
    // Closing the screen finishes the activity.
    LoginScreen(onBack = { activity.finish() }, viewModel = activity.viewModel)
}

/** The same screen over its close callback and view model (the first commit's signin/LoginContentLambda draws it so). */
@Composable
fun LoginScreen(onBack: () -> Unit, viewModel: SignInViewModel) {
    val context = LocalContext.current
    // Its flags (sendingEmail, isLoading, isEmailSent, isLoginFailed) and sentEmail decide which
    // buttons are enabled and which texts appear below.
    val state by viewModel.uiState.collectAsState()
    // Held with remember and not rememberSaveable, so the typed address starts empty again
    // whenever this composition is created anew.
    var email by remember { mutableStateOf("") }
    // The address field takes the focus shortly after the screen opens (the first commit's
    // signin/DelayedCallCoroutine: 300 ms, skipped when the screen leaves first).
    val emailFocus = remember { FocusRequester() }
    // The key is a remembered object, so recompositions do not restart the effect; it runs once
    // each time the screen enters composition.
    LaunchedEffect(emailFocus) { delayedCall(emailFocus) }
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
            // The first commit's close icon (LoginComposables) closes the screen.
            CompositionLocalProvider(LocalContentColor provides Color(0xFF202020)) {
                IconButton(onClick = onBack, modifier = Modifier.semantics { contentDescription = "close" }) {
                    // The icon's content is drawn in place with the current composer and takes its
                    // tint from the colour provided just above.
                    LoginComposables.closeLambda.invoke(currentComposer, 0)
                }
            }
            Text(stringResource(R.string.login_title), color = Color(0xFF202020), style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(16.dp))
            // Shown directly above the address field.
            EmailLoginComposables.signinLambda.invoke(currentComposer, 0)
            // The testTag values "email", "send", "google" and "facebook" let UI tests find these
            // controls.
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = { EmailLoginComposables.enterEmailLambda.invoke(currentComposer, 0) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("email").focusRequester(emailFocus)
            )
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = { viewModel.sendSignInLink(email.trim()) },
                enabled = !state.sendingEmail && !state.isLoading,
                modifier = Modifier.fillMaxWidth().testTag("send")
            ) {
                // Once a link has gone out, the same button reads as resend.
                Text(stringResource(if (state.isEmailSent) R.string.auth_button_resend_email else R.string.login_send_link))
            }
            // The social buttons look only at isLoading, so they stay enabled while an e-mail is
            // being sent.
            Button(
                onClick = { SignInAction(viewModel, context, 1)() },
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth().testTag("google")
            ) {
                Text(stringResource(R.string.login_google))
            }
            Button(
                onClick = { SignInAction(viewModel, context, 2)() },
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth().testTag("facebook")
            ) {
                Text(stringResource(R.string.login_facebook))
            }
            if (state.isEmailSent) {
                // A null sentEmail fills the message's placeholder with an empty string.
                Text(stringResource(R.string.login_link_sent, state.sentEmail ?: ""), color = Color(0xFF202020))
            }
            // A failed sign-in: the first commit's failure title and text, and Close, which clears
            // the failure (DismissAction).
            if (state.isLoginFailed) {
                // Both failure texts are drawn in the error red given here.
                CompositionLocalProvider(LocalContentColor provides Color(0xFFB00020)) {
                    LoginComposables.titleLambda.invoke(currentComposer, 0)
                    LoginComposables.descLambda.invoke(currentComposer, 0)
                }
                // The button's label is drawn with the button's own row scope as receiver.
                TextButton(onClick = { DismissAction(viewModel, 0)() }) {
                    LoginComposables.socialLambda.invoke(this, currentComposer, 0)
                }
            }
        }
    }
}
