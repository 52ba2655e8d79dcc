/*
 * Wraps the task id string in a one-element list and hands it to RoomRunner inside a
 * RoomTaskCallable with code 3, run against the dao's database.
 */
package app.remove.scan

import app.network.RoomTaskCallable
import app.work.CommonUtils
import ixvelio.app.remove.repository.room.IxveLioDatabase_Impl

internal class SaveTaskIdsJob(
    private val repository: ConfigRepository,
    private val taskIds: String,
) {
    suspend fun run() {
        val dao = repository.dao
        val list = CommonUtils.singletonListOf(taskIds)
        RoomRunner.run(
            dao.database as IxveLioDatabase_Impl, RoomTaskCallable(3, dao, list),
        )
    }
}
