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
import signin.SignInAction

/**
 * The login screen of LoginActivity: e-mail sign-in by link. The address gets a link; opening the
 * link brings the app back to this screen, which signs in with it.
 */
@Composable
fun LoginScreen(activity: LoginActivity) {
    val viewModel = activity.viewModel
    val state by viewModel.uiState.collectAsState()
    var email by remember { mutableStateOf("") }
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
            TextButton(onClick = { activity.finish() }) {
                Text(stringResource(R.string.login_close), color = Color(0xFF202020))
            }
            Text(stringResource(R.string.login_title), color = Color(0xFF202020), style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(16.dp))
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = { Text(stringResource(R.string.text_input_enter_email)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("email")
            )
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = { viewModel.sendSignInLink(email.trim()) },
                enabled = !state.sendingEmail && !state.isLoading,
                modifier = Modifier.fillMaxWidth().testTag("send")
            ) {
                Text(stringResource(if (state.isEmailSent) R.string.auth_button_resend_email else R.string.login_send_link))
            }
            Button(
                onClick = { SignInAction(viewModel, activity, 1)() },
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth().testTag("google")
            ) {
                Text(stringResource(R.string.login_google))
            }
            Button(
                onClick = { SignInAction(viewModel, activity, 2)() },
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth().testTag("facebook")
            ) {
                Text(stringResource(R.string.login_facebook))
            }
            if (state.isEmailSent) {
                Text(stringResource(R.string.login_link_sent, state.sentEmail ?: ""), color = Color(0xFF202020))
            }
            if (state.isLoginFailed) {
                Text(stringResource(R.string.login_failed), color = Color(0xFFB00020))
            }
        }
    }
}
