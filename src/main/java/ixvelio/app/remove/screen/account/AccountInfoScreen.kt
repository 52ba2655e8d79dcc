package ixvelio.app.remove.screen.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.settings.account.SettingsComposables
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.coroutines.AppBridge
import app.settings.account.AccountInfoAction
import app.settings.account.AccountViewModel
import app.settings.account.CollectCreditEffect
import app.settings.account.CollectUserDataEffect
import app.settings.account.RefreshSubscriptionEffect
import app.settings.account.RevokeGoogleAccessEffect
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The account screen of AccountInfoActivity: its top bar (back arrow, title), the signed-in address and user id, the plan, and
 * upgrade, feedback, sign out and close. Sign-out also revokes Google access and closes the screen.
 */
@Composable
fun AccountInfoScreen(activity: AccountInfoActivity) {
    val viewModel = remember(activity) { activity.getViewModel<AccountViewModel>() }
    val state by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel) { RefreshSubscriptionEffect(viewModel)() }
    LaunchedEffect(viewModel) { CollectUserDataEffect(viewModel)() }
    LaunchedEffect(viewModel) { CollectCreditEffect(viewModel)() }
    val dark = Color(0xFF202020)
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
            // The top bar: the first commit's back arrow (closes the screen) and "Account" title.
            CompositionLocalProvider(LocalContentColor provides dark) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { AccountInfoAction(activity, 2)() }, modifier = Modifier.semantics { contentDescription = "back" }) {
                        SettingsComposables.backArrowComposable.invoke(currentComposer, 0)
                    }
                    SettingsComposables.titleComposable.invoke(currentComposer, 0)
                }
            }
            Spacer(Modifier.height(16.dp))
            Text(stringResource(R.string.account_email, state.email ?: ""), color = dark)
            Text(stringResource(R.string.account_user_id, AppBridge.getString(activity, "USER_ID") ?: ""), color = dark)
            Text(
                if (state.hasSubscription) stringResource(R.string.account_subscription_active, state.expiredDate ?: "")
                else stringResource(R.string.account_subscription_none),
                color = dark
            )
            Spacer(Modifier.height(16.dp))
            if (!state.hasSubscription) {
                Button(onClick = { AccountInfoAction(activity, 1)() }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.account_upgrade))
                }
            }
            Button(onClick = { AccountInfoAction(activity, 0)() }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.account_feedback))
            }
            Button(
                onClick = {
                    scope.launch {
                        RevokeGoogleAccessEffect(viewModel, activity)()
                        activity.finish()
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.account_sign_out))
            }
        }
    }
}
