/*
 * Reads and writes EnhanceVideoTask rows through Room's coroutine helpers. Writes run inside a
 * transaction, and after each one the invalidation tracker is refreshed; that refresh is what
 * makes the flow from observeAllTasks query again and emit a new list. Rows go in as ContentValues
 * and come out through toTask, so both mappings must change together when a column is added or
 * renamed.
 */
package ixvelio.app.remove.repository.room

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * The DAO of the EnhanceVideoTask table, as Room's generated code does it: each query runs on the
 * open database with its values as arguments, and writes notify the table's observers.
 */
class EnhanceVideoTaskDao(val database: RoomDatabase) {
    /** Room's insertion adapter of the table (INSERT OR REPLACE), for the callables in app.network.RoomTaskCallable. */
    val insertionAdapter = InsertionAdapter(database)

    class InsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<EnhanceVideoTask>(database) {
        // Because taskId is the primary key, inserting a task whose id already exists replaces the
        // old row instead of failing.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `EnhanceVideoTask` (`taskId`,`signedUrl`,`originPath`,`enhancePath`,`progress`,`quality`,`createdAt`,`uploadedVideoAt`,`uploadedVideoLocalUUID`,`aiCompletedAt`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        // Indices 1 to 11 follow the column order in createQuery; nullable fields go through
        // helpers that bind SQL NULL, since bindString and bindLong take non-null values.
        public override fun bind(statement: SupportSQLiteStatement, entity: EnhanceVideoTask) {
            fun str(index: Int, value: String?) = if (value == null) statement.bindNull(index) else statement.bindString(index, value)
            fun long(index: Int, value: Long?) = if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
            statement.bindString(1, entity.taskId)
            str(2, entity.signedUrl)
            str(3, entity.originPath)
            str(4, entity.enhancePath)
            statement.bindLong(5, entity.progress.toLong())
            str(6, entity.quality)
            long(7, entity.createdAt)
            long(8, entity.uploadedVideoAt)
            str(9, entity.uploadedVideoLocalUUID)
            long(10, entity.aiCompletedAt)
            str(11, entity.status)
        }
    }

    /**
     * true makes Room run the callable inside a transaction; CONFLICT_REPLACE gives the same
     * replace-on-same-taskId result as the insertion adapter's query.
     */
    suspend fun insert(task: EnhanceVideoTask) {
        CoroutinesRoom.execute(database, true, Callable {
            database.openHelper.writableDatabase.insert("EnhanceVideoTask", SQLiteDatabase.CONFLICT_REPLACE, task.toValues())
            database.invalidationTracker.refreshVersionsAsync()
        })
    }

    /**
     * taskId is the primary key, so at most one row matches; no match gives null.
     */
    suspend fun findByTaskId(taskId: String): EnhanceVideoTask? =
        CoroutinesRoom.execute(database, false, Callable {
            database.query("SELECT * FROM EnhanceVideoTask WHERE taskId = ?", arrayOf<Any?>(taskId)).use { c ->
                if (c.moveToFirst()) c.toTask() else null
            }
        })

    suspend fun getAllTasks(): List<EnhanceVideoTask> =
        CoroutinesRoom.execute(database, false, Callable { queryAll() })

    /**
     * Emits the current list at collection and again each time the table is invalidated.
     */
    fun observeAllTasks(): Flow<List<EnhanceVideoTask>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("EnhanceVideoTask"), Callable { queryAll() })

    suspend fun delete(taskId: String) {
        CoroutinesRoom.execute(database, true, Callable {
            // A taskId with no row deletes nothing and throws nothing.
            database.openHelper.writableDatabase.delete("EnhanceVideoTask", "taskId = ?", arrayOf<Any?>(taskId))
            database.invalidationTracker.refreshVersionsAsync()
        })
    }

    /** Deletes the tasks with the given ids in one transaction. */
    suspend fun deleteTasks(taskIds: List<String>) {
        // Every delete happens in one transaction, so observers see all the ids gone at once; an
        // empty list deletes nothing but still refreshes the tracker.
        CoroutinesRoom.execute(database, true, Callable {
            taskIds.forEach { database.openHelper.writableDatabase.delete("EnhanceVideoTask", "taskId = ?", arrayOf<Any?>(it)) }
            database.invalidationTracker.refreshVersionsAsync()
        })
    }

    /**
     * In SQLite, NULL sorts lowest, so with DESC the tasks without createdAt come last.
     */
    private fun queryAll(): List<EnhanceVideoTask> =
        database.query("SELECT * FROM EnhanceVideoTask ORDER BY createdAt DESC", null).use { c ->
            val tasks = ArrayList<EnhanceVideoTask>(c.count)
            // The cursor starts before the first row, so moveToNext visits every row exactly once.
            while (c.moveToNext()) tasks.add(c.toTask())
            tasks
        }

    private fun EnhanceVideoTask.toValues() = ContentValues().apply {
        put("taskId", taskId)
        put("signedUrl", signedUrl)
        put("originPath", originPath)
        put("enhancePath", enhancePath)
        put("progress", progress)
        put("quality", quality)
        put("createdAt", createdAt)
        put("uploadedVideoAt", uploadedVideoAt)
        put("uploadedVideoLocalUUID", uploadedVideoLocalUUID)
        put("aiCompletedAt", aiCompletedAt)
        put("status", status)
    }

    private fun Cursor.toTask(): EnhanceVideoTask {
        fun str(name: String) = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
        fun long(name: String) = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getLong(it) }
        // The !! relies on taskId being a NOT NULL column; getColumnIndexOrThrow throws if a
        // column is missing from the result.
        return EnhanceVideoTask(
            taskId = str("taskId")!!,
            signedUrl = str("signedUrl"),
            originPath = str("originPath"),
            enhancePath = str("enhancePath"),
            progress = getInt(getColumnIndexOrThrow("progress")),
            quality = str("quality"),
            createdAt = long("createdAt"),
            uploadedVideoAt = long("uploadedVideoAt"),
            uploadedVideoLocalUUID = str("uploadedVideoLocalUUID"),
            aiCompletedAt = long("aiCompletedAt"),
            status = str("status"),
        )
    }
}
