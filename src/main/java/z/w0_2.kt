package z

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import vh.AngleCalculator

/**
 * The pointer-event block of AngleCalculator.runBlockInContext (compose-foundation's
 * awaitEachGesture body): while the caller's context is active, runs the gesture block and then
 * waits for every pointer to be up; a cancelled gesture also waits, a cancelled caller rethrows.
 */
class w0_2(
    private val context: CoroutineContext,
    private val block: suspend AwaitPointerEventScope.() -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (AwaitPointerEventScope) -> Unit {
    @Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
    override suspend fun invoke(scope: AwaitPointerEventScope) {
        while (context.isActive) {
            try {
                scope.block()
                AngleCalculator.dispatchFinalState(scope)
            } catch (e: CancellationException) {
                if (context.isActive) {
                    AngleCalculator.dispatchFinalState(scope)
                } else {
                    throw e
                }
            }
        }
    }
}
