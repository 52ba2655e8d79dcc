package app.removeobject

import kotlinx.coroutines.CoroutineScope
import removeobject.RemoveObjectViewModel
import kotlin.coroutines.Continuation

/** The revert popup's confirm (PopupAction): back to the photo, in the view model's scope. */
class RevertCoroutine(
    private val viewModel: RemoveObjectViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.revert()
    }
}
