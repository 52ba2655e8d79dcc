package ixvelio.app.remove.repository.room

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.network.RoomTaskCallable
import ixvelio.app.remove.network.model.LUTItem
import java.util.concurrent.Callable

/**
 * The DAO of the LUTItem table, as Room's generated code does it: the editor's cache of the
 * backend's LUT list. The read runs through app.network.RoomTaskCallable (kind 1).
 */
class LutItemDao(val database: RoomDatabase) {

    suspend fun getAll(): List<LUTItem> {
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(
            database, false, RoomTaskCallable(1, this, RoomSQLiteQuery.acquire("SELECT * FROM LUTItem", 0)),
        ) as List<LUTItem>
    }

    suspend fun deleteAll() {
        CoroutinesRoom.execute(database, true, Callable {
            database.openHelper.writableDatabase.delete("LUTItem", null, null)
            database.invalidationTracker.refreshVersionsAsync()
        })
    }

    /** Inserts the items in one transaction; an item with a stored id replaces it. */
    suspend fun insertAll(items: List<LUTItem>) {
        CoroutinesRoom.execute(database, true, Callable {
            items.forEach { database.openHelper.writableDatabase.insert("LUTItem", SQLiteDatabase.CONFLICT_REPLACE, it.toValues()) }
            database.invalidationTracker.refreshVersionsAsync()
        })
    }

    private fun LUTItem.toValues() = ContentValues().apply {
        put("id", id)
        put("category", category)
        put("lut_url", lutUrl)
        put("name", name)
        put("premium", if (premium) 1 else 0)
        put("thumbnail_url", thumbnailUrl)
    }
}
