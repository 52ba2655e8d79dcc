/*
 * Runs ResetCoroutine for the activity each time it reaches STARTED and cancels it when the
 * activity stops; suspends until the activity is destroyed.
 */
package app.remove.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class StartedLifecycleCoroutine(private val owner: BaseActivity) {
    suspend operator fun invoke() {
        val state = Lifecycle.State.STARTED

        val activity = this.owner

        activity.repeatOnLifecycle(state, ResetCoroutine(activity, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }
}
