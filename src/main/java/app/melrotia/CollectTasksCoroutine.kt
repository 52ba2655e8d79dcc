package app.melrotia

import common.SourceFlow
import flowops.WrappedFlow

class CollectTasksCoroutine(private val viewModel: MelroTiaViewModel) {
    suspend operator fun invoke() {
        // Any value that comes through the wrapped task flow triggers a refresh of the view model.
        WrappedFlow(FlowAdapter(SourceFlow(viewModel.taskFlow, 1), 0), 2)
            .collect(TaskUpdateCollector(viewModel, 1))
    }
}
