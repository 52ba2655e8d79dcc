/*
 * Runs CounterUpdateJob under NonCancellable, so the counter update finishes even if the calling
 * coroutine is cancelled.
 */
package app.popup

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class CounterUpdateLauncher(
    private val viewModel: ViewPresenter,
    private val mode: String
) {
    suspend fun run() {
        withContext(NonCancellable) {
            CounterUpdateJob(viewModel, mode).run()
        }
    }
}
