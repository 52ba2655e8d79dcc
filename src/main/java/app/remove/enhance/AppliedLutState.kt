package app.remove.enhance

import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.repository.room.EnhanceVideoTaskDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The owner of the home's video-task card (the card, TaskRenderer, is missing): the tasks it shows,
 * fed from the task store (collectTasks) and thinned each minute (filterPeriodically).
 */
class AppliedLutState(val container: Container) {

    val tasks = MutableStateFlow<List<EnhanceVideoTask>>(emptyList())

    /** One store emission: the tasks still valid to show, in upload order, at most the remote maximum (1 when unset). */
    fun process(list: List<EnhanceVideoTask>) {
        @Suppress("UNCHECKED_CAST")
        tasks.value = list.filter { it.isValidToShow() }
            .sortedWith(UploadTimeComparator() as Comparator<EnhanceVideoTask>)
            .take(RemoteConfigManager.getVideoEnhancerConfig().maxVideo ?: 1)
    }

    class Container(val flowProvider: FlowProvider)

    /** The task store's live list of tasks. */
    class FlowProvider(private val dao: EnhanceVideoTaskDao) {
        fun createWrapper(): Flow<List<EnhanceVideoTask>> = dao.observeAllTasks()
    }
}
