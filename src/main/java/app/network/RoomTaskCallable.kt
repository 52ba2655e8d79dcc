/*
 * Carries out Room work for the task and LUT tables, with `kind` selecting the operation: 0
 * inserts a batch of tasks in one transaction, 1 reads LUT items, 2 inserts one task, and any
 * other value deletes tasks by id. `owner` supplies the database and insertion adapter, and
 * `argument` holds the payload the chosen branch casts it to. Write branches return the
 * transaction block's result rather than data.
 */
package app.network

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.repository.room.EnhanceVideoTaskDao
import ixvelio.app.remove.repository.room.IxveLioDatabase_Impl
import ixvelio.app.remove.repository.room.LutItemDao

class RoomTaskCallable(
    val kind: Int,
    val owner: Any?,
    val argument: Any?,
) : Callable<Any?> {
    override fun call(): Any? =
        when (kind) {
            0 -> {
                val holder = owner as EnhanceVideoTaskDao
                val db = holder.database as IxveLioDatabase_Impl
                // Wrapping the loop in a transaction makes the batch all-or-nothing; the same
                // compiled statement is rebound for each entity and released in `finally`, even if
                // an insert throws.
                db.beginTransaction()
                try {
                    val dao = holder.insertionAdapter
                    val entities = argument as List<EnhanceVideoTask>
                    val statement = dao.acquire()
                    try {
                        for (entity in entities) {
                            dao.bind(statement, entity)
                            statement.executeInsert()
                        }
                    } finally {
                        dao.release(statement)
                    }
                    // This is reached only after every insert succeeds; otherwise `endTransaction`
                    // rolls the batch back.
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            1 -> {
                val db = (owner as LutItemDao).database as IxveLioDatabase_Impl
                val statement = argument as RoomSQLiteQuery
                val cursor = db.query(statement, null)
                try {
                    // Each lookup throws if the column is missing from the result, so a schema
                    // mismatch fails before any row is read.
                    val columnIndexOrThrow = getColumnIndexOrThrow(cursor, "id")
                    val columnIndexOrThrow2 = getColumnIndexOrThrow(cursor, "category")
                    val columnIndexOrThrow3 = getColumnIndexOrThrow(cursor, "lut_url")
                    val columnIndexOrThrow4 = getColumnIndexOrThrow(cursor, "name")
                    val columnIndexOrThrow5 = getColumnIndexOrThrow(cursor, "premium")
                    val columnIndexOrThrow6 = getColumnIndexOrThrow(cursor, "thumbnail_url")
                    val result = ArrayList<LUTItem>(cursor.count)
                    while (cursor.moveToNext()) {
                        val string = cursor.getString(columnIndexOrThrow)
                        val string2 = cursor.getString(columnIndexOrThrow2)
                        val string3 = cursor.getString(columnIndexOrThrow3)
                        val string4 = cursor.getString(columnIndexOrThrow4)
                        // `premium` is stored as an integer, and any nonzero value maps to true.
                        val z = cursor.getInt(columnIndexOrThrow5) != 0
                        val string5 = cursor.getString(columnIndexOrThrow6)
                        result.add(LUTItem(string, string2, string3, string4, z, string5))
                    }
                    result
                } finally {
                    // The cursor is closed and the query released even if reading a row throws.
                    cursor.close()
                    statement.release()
                }
            }
            2 -> {
                val holder = owner as EnhanceVideoTaskDao
                val db = holder.database as IxveLioDatabase_Impl
                db.beginTransaction()
                try {
                    val dao = holder.insertionAdapter
                    val task = argument as EnhanceVideoTask
                    // Unlike branch 0, this branch delegates binding and execution to the
                    // adapter's own `insert`.
                    dao.insert(task)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            else -> {
                val builder = StringBuilder()
                // Builds one placeholder per id; e.g. three ids give `... IN (?,?,?)`.
                builder.append("DELETE FROM enhancevideotask WHERE taskId IN (")
                val taskIds = argument as List<String>
                val size = taskIds.size
                
                // One bind placeholder per task id
                for (index in 0 until size) {
                    builder.append("?")
                    if (index < size - 1) {
                        builder.append(",")
                    }
                }
                val str = builder.append(")").toString()
                
                val holder = owner as EnhanceVideoTaskDao
                val db = holder.database as IxveLioDatabase_Impl
                // Both checks run before any statement is compiled, so a call from the main thread
                // or inside a suspending transaction fails early.
                db.assertNotMainThread()
                db.assertNotSuspendingTransaction()
                val writableDatabase = db.openHelper.writableDatabase
                val compileStatement = writableDatabase.compileStatement(str)
                
                // SQLite bind positions start at 1, in the same order as the placeholders.
                var i = 1
                taskIds.forEach {
                    compileStatement.bindString(i, it)
                    i++
                }
                
                val db2 = holder.database as IxveLioDatabase_Impl
                db2.beginTransaction()
                // The delete runs inside its own transaction and is committed only if
                // `executeUpdateDelete` returns normally.
                try {
                    compileStatement.executeUpdateDelete()
                    db2.setTransactionSuccessful()
                } finally {
                    db2.endTransaction()
                }
            }
        }
}
