/*
 * Copies a stored task with progress 20 and uploadedVideoAt set to the current time, then passes
 * the copy to RoomRunner inside a RoomTaskCallable with code 2.
 */
package app.remove.scan

import app.network.RoomTaskCallable
import ixvelio.app.remove.repository.room.IxveLioDatabase_Impl

internal class UpdateTaskTimestampJob(
    private val repository: ConfigRepository,
    private val taskId: String,
) {
    suspend fun run() {
        val dao = repository.dao
        // An unknown id ends the job without writing anything.
        val task = dao.findByTaskId(taskId) ?: return
        val updated = task.copy(progress = 20, uploadedVideoAt = System.currentTimeMillis())
        RoomRunner.run(
            dao.database as IxveLioDatabase_Impl, RoomTaskCallable(2, dao, updated),
        )
    }
}
