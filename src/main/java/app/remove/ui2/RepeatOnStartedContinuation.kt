/*
 * Runs StartSessionCoroutine each time the activity reaches STARTED and cancels it when it falls
 * below; the call suspends until the lifecycle is destroyed.
 */
package app.remove.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class RepeatOnStartedContinuation(
    private val activity: BaseActivity
) {

    suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            StartSessionCoroutine(activity, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
