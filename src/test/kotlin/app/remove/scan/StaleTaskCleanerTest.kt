/*
 * Saves three completed video tasks through the Koin-provided ConfigRepository, runs
 * StaleTaskCleaner over an EnhanceVideoRepository built on the same DAO, and checks which tasks
 * remain. The tasks are saved out of order (1, 3, 2), so the one kept must be chosen by
 * uploadedVideoAt, not by insertion order.
 */
package app.remove.scan

import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StaleTaskCleanerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access resolves the repository from the running Koin context when it is
     * used, not when the test class is built.
     */
    private val repository: ConfigRepository get() = GlobalContext.get().get()

    /** With no max_video configured one task is kept: the one uploaded last; the others are deleted. */
    @Test
    fun keepsOnlyTheLatestUploadedTask() = runBlocking {
        listOf(1L, 3L, 2L).forEach { repository.saveCompletedTask(EnhanceVideoTask(taskId = "t$it", uploadedVideoAt = it)) }

        // Passing repository.dao means the cleaner deletes from the same store that is read back
        // below.
        StaleTaskCleaner(EnhanceVideoRepository(context, repository.dao)).clean()

        assertEquals(listOf("t3"), repository.dao.getAllTasks().map { it.taskId })
    }
}
