package app.eraser.ui

import kotlinx.coroutines.CoroutineScope
import supererase.SuperEraseEditorViewModel
import kotlin.coroutines.Continuation

/** The editor step's remove click as the coroutine body SuperEraseEditorClickListener launches. */
class PaywallUiState_Factory(
    private val viewModel: SuperEraseEditorViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        viewModel.removeObjects()
        return Unit
    }
}
