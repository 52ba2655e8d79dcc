package app.melrotia

import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Moves the shown task's progress up to the stored task's in steps of STEP every TICK_MS, then
 * shows the stored task itself. It ticks off the main thread.
 */
class ProgressTickerJob(
    private val viewModel: MelroTiaViewModel,
    private val task: EnhanceVideoTask,
) {
    suspend operator fun invoke() = withContext(Dispatchers.Default) {
        var shown = viewModel.taskState.value.progress
        while (shown < task.progress) {
            shown = minOf(task.progress, shown + STEP)
            viewModel.taskState.value = task.copy(progress = shown)
            delay(TICK_MS)
        }
        viewModel.taskState.value = task
    }

    companion object {
        const val STEP = 5
        const val TICK_MS = 40L
    }
}
