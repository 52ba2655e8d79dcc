package accountui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings.account.UiState
import ixvelio.app.remove.R
import sharedui.composableSlot

/** The account card: manage the subscription (when there is one), get support, sign out. */
class AccountCardContent(
    private val uiState: UiState,
    private val onManageBillingClick: () -> Unit,
    private val onGetSupportClick: () -> Unit,
    private val onLogoutClick: () -> Unit,
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth()) {
            if (uiState.hasSubscription) {
                Row(stringResource(R.string.account_manage_billing), onManageBillingClick)
                HorizontalDivider()
            }
            Row(stringResource(R.string.account_feedback), onGetSupportClick)
            HorizontalDivider()
            Row(stringResource(R.string.account_sign_out), onLogoutClick)
        }
    }

    @Composable
    private fun Row(text: String, onClick: () -> Unit) {
        Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
            style = MaterialTheme.typography.bodyLarge)
    }

    override fun invoke(composer: Composer, changed: Int) {
        composableSlot<(Composer, Int) -> Unit>(content).invoke(composer, changed)
    }
}
