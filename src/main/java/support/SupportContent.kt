/*
 * Draws the account screen's scaffold body through an explicit Composer. It casts its untyped
 * padding, composer and change-flag arguments, and skips when Compose reports nothing new.
 * Otherwise it hands AccountContent two callbacks built here. Each callback launches in the view
 * model's scope, runs an account effect, and only then acts on the activity or screen.
 */
package support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.viewModelScope
import app.billing2.AccountContent
import app.settings.account.AccountViewModel
import app.settings.account.LoadPaymentUrlEffect
import app.settings.account.RevokeGoogleAccessEffect
import app.settings.account.UiState
import kotlinx.coroutines.launch

/**
 * The account screen's scaffold body (explicit-Composer pass): the account content under the top bar.
 * Sign-out revokes the Google access and closes the screen; managing
 * the subscription loads its payment page and opens it.
 */
class SupportContent(
    private val state: State<*>,
    private val viewModel: AccountViewModel,
    private val onBackClick: () -> Unit,
    private val onGetSupportClick: () -> Unit,
    private val onBillingClick: () -> Unit,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val padding = paddingArg as PaddingValues
        // Skips only when the masked flags equal 0x12 and the composer may skip. For example,
        // changed 0x12 masks to 0x12 and skips, while 0x13 masks to 0x13 and recomposes.
        if (((changedArg as Number).toInt() and 0x13) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // The cast throws unless the local context is itself an Activity, which both effects below
        // need.
        val activity = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()) as Activity
        // Ends with Unit so the lambda is a () -> Unit rather than one returning the launched Job.
        val onLogoutClick = {
            viewModel.viewModelScope.launch {
                RevokeGoogleAccessEffect(viewModel, activity)()
                // Reached only after the revoke effect returns, so the screen closes after
                // sign-out.
                onBackClick()
            }
            Unit
        }
        val onManageBillingClick = {
            viewModel.viewModelScope.launch {
                LoadPaymentUrlEffect(viewModel)()
                // Reads the URL the load effect left in state; when it is null, nothing is opened.
                viewModel.state.value.updatePaymentUrl?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
            Unit
        }
        AccountContent(onLogoutClick, onGetSupportClick, onBillingClick, onManageBillingClick, state.value as UiState,
            Modifier.padding(padding), composer, 0)
        return Unit
    }
}
