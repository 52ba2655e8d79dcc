package app.remove.scan

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/**
 * Runs one of the DAO's write callables (app.network.RoomTaskCallable) off the main thread on the
 * database's transaction executor, as Room's generated suspend DAO methods do.
 */
object RoomRunner {
    suspend fun <T> run(database: RoomDatabase, callable: Callable<T>): T =
        CoroutinesRoom.execute(database, true, callable)
}
