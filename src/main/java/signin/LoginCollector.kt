/*
 * A suspend function object that collects the activity view model's UI state and hands each value
 * to handleUiState.
 */
package signin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.login.LoginActivity

class LoginCollector(
    private val activity: LoginActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        // collectLatest cancels unfinished handling when a newer state arrives.
        viewModel.uiState.collectLatest(activity::handleUiState)
    }
}
