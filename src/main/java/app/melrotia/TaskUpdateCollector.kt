/*
 * Collects flow values for the view model, with the constructor index choosing what each value
 * means. Index 0 takes a list of tasks and picks the one matching the view model's non-blank task
 * id. It either stores that task directly or restarts the progress ticker for it. Any other index
 * ignores the value and refreshes the view model.
 */
package app.melrotia

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.network.model.EnhanceVideoTask

class TaskUpdateCollector(
    private val viewModel: MelroTiaViewModel,
    private val index: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (value as List<EnhanceVideoTask>).firstOrNull {
                    // With a blank task id, or when no task matches, firstOrNull yields null and
                    // the list is ignored.
                    it.taskId == viewModel.getTaskId2() && !viewModel.getTaskId2().isBlank()
                }?.let { task ->
                    if (viewModel.taskState.value.progress == 0 && !task.isProcessing()) {
                        viewModel.taskState.update { task }
                    } else {
                        viewModel.uploadJob?.cancel()
                        viewModel.uploadJob = viewModel.viewModelScope.launch {
                            ProgressTickerJob(viewModel, task)()
                        }
                    }
                }
            }

            else -> {
                MelroTiaViewModel.refresh(viewModel)
            }
        }
    }

}
