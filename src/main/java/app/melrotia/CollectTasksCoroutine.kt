/*
 * Refreshes the view model whenever the combined uploaded-and-processing flag derived from its
 * task flow changes value.
 */
package app.melrotia

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CollectTasksCoroutine(private val viewModel: MelroTiaViewModel) {
    suspend operator fun invoke() {
        FlowAdapter(viewModel.taskFlow.map { it.isVideoUploaded() && it.isProcessing() }, 0).distinctUntilChanged()
            .collect(TaskUpdateCollector(viewModel, 1))
    }
}
