/*
 * Collects every emitted list of stored tasks into TaskUpdateCollector index 0, with the DAO
 * flow's upstream moved onto the IO dispatcher.
 */
package app.melrotia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ObserveTasksCoroutine(private val viewModel: MelroTiaViewModel) {
    suspend operator fun invoke() {
        viewModel.repository2.dao.observeAllTasks().let {
            it.flowOn(Dispatchers.IO).collect(TaskUpdateCollector(viewModel, 0))
        }
    }
}
