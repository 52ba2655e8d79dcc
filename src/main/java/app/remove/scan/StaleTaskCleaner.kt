package app.remove.scan

class StaleTaskCleaner(private val repository: EnhanceVideoRepository) {
	// Keep the first maxVideo tasks in sort order and delete the rest
	suspend fun clean() {
		// Without a configured maxVideo, one task is kept.
		val numberVideo = RemoteConfigManager.getVideoEnhancerConfig().maxVideo ?: 1
		val dao = repository.taskDao
		val allTasks = dao.getAllTasks()
		val keptTasks = allTasks.sortedWith(app.remove.enhance.UploadTimeComparator()).take(numberVideo)
		val listTaskRemove = allTasks.toMutableList()
		// removeAll drops every task equal to a kept one, so duplicates of a kept task survive
		// too.
		listTaskRemove.removeAll(keptTasks)
		dao.deleteTasks(listTaskRemove.map { it.taskId })
	}
}
