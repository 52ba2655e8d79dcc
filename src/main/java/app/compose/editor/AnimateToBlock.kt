/*
 * Runs Compose's animate from the state's current progress value to target, handing each frame's
 * value and velocity to a ProgressSetter built on the same state.
 */
package app.compose.editor

import androidx.compose.animation.core.animate
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** [DraggableState.animateTo]'s job: animates the progress from where it is to [target]. */
class AnimateToBlock(
    private val state: DraggableState,
    private val target: Float,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        animate(state.progressState.floatValue, target, block = ProgressSetter(state, 0) as (Float, Float) -> Unit)
    }
}
