/*
 * Reads the duration scale once. Then, while the scope stays active, it repeatedly builds an
 * action from the state and that scale and hands it to w0.p_2.I for the current coroutine context.
 */
package app.remove.lambda

import app.support.AnimUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

class CollectSuspendLambda(val state: FrameAnimationState) {
    suspend fun collect(coroutineScope: CoroutineScope) {
        val scale = AnimUtils.durationScale(coroutineScope.coroutineContext)
        while (coroutineScope.isActive) {
            val action = o0.a1_2(state, scale)
            w0.p_2.I(currentCoroutineContext()).q(action)
        }
    }
}
