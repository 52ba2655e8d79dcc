/*
 * Returns the task DAO's getAllTasks result in one suspend call.
 */
package app.remove.scan

class LocalTasksLoader(private val repository: EnhanceVideoRepository) {
	// Load stored tasks
	suspend fun load() = repository.taskDao.getAllTasks()
}
