package app.remove.scan

/**
 * Looks up a single stored task by taskId.
 */
class TaskByIdLoader(
	private val repository: EnhanceVideoRepository,
	private val taskId: String,
) {
	// Load the stored task with this id
	suspend fun load() = repository.taskDao.findByTaskId(taskId)
}
