/*
 * Looks up a stored task by id and, if it exists, passes its failed copy to RoomRunner inside a
 * RoomTaskCallable with code 2.
 */
package app.remove.scan

import app.network.RoomTaskCallable
import ixvelio.app.remove.repository.room.IxveLioDatabase_Impl

internal class MarkTaskFailedJob(
    private val repository: ConfigRepository,
    private val taskId: String,
) {
    suspend fun run() {
        val dao = repository.dao
        // An unknown id ends the job without writing anything.
        val task = dao.findByTaskId(taskId) ?: return
        val failed = task.toFailedTask()
        RoomRunner.run(
            dao.database as IxveLioDatabase_Impl, RoomTaskCallable(2, dao, failed),
        )
    }
}
