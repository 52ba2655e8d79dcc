/*
 * Room's open helper calls these hooks: createAllTables when the database file is new,
 * dropAllTables when it rebuilds the schema destructively, and onOpen on each open. The 1 passed
 * to Delegate is the schema version.
 */
package ixvelio.app.remove.repository.room

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/** Creates, drops and opens the tables of IxveLioDatabase (what Room generates beside the _Impl). */
class DatabaseOpenDelegate(private val database: IxveLioDatabase) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps a second call from failing on tables already present; the column
        // types and NOT NULL rules here are the ones the DAO's binding and cursor reading expect.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `EnhanceVideoTask` (`taskId` TEXT NOT NULL, `signedUrl` TEXT, `originPath` TEXT, " +
                "`enhancePath` TEXT, `progress` INTEGER NOT NULL, `quality` TEXT, `createdAt` INTEGER, `uploadedVideoAt` INTEGER, " +
                "`uploadedVideoLocalUUID` TEXT, `aiCompletedAt` INTEGER, `status` TEXT, PRIMARY KEY(`taskId`))"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `LUTItem` (`id` TEXT NOT NULL, `category` TEXT NOT NULL, `lut_url` TEXT NOT NULL, " +
                "`name` TEXT NOT NULL, `premium` INTEGER NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`))"
        )
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `EnhanceVideoTask`")
        db.execSQL("DROP TABLE IF EXISTS `LUTItem`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        // Hands each opened connection to the database object.
        database.onDatabaseOpened(db)
    }
}
