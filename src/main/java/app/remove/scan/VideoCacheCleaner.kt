/*
 * Deletes the entries of the app's video_enhancer folder that VideoTaskFileFilter picks for the
 * stored tasks, and creates the folder if it is absent.
 */
package app.remove.scan

import java.io.File
import logging.LoggerProvider

class VideoCacheCleaner(private val repository: EnhanceVideoRepository) {
	suspend fun clean() {
		val tasks = repository.taskDao.getAllTasks()
		try {
			val dir = File(repository.application.filesDir.absolutePath + "/video_enhancer")
			if (!dir.exists()) dir.mkdir()
			// If mkdir failed, there is nothing to clean.
			if (!dir.exists())
				return
			// Delete the files picked by the task filter
			dir.listFiles(VideoTaskFileFilter(tasks))?.forEach { file ->
				file.deleteRecursively()
			}
		} catch (e: Exception) {
			LoggerProvider.logger.error(e)
		}
	}
}
