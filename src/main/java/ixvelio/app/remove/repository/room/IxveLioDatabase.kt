package ixvelio.app.remove.repository.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The app's Room database (its generated code is IxveLioDatabase_Impl): the enhance-video tasks
 * and the LUT items.
 */
abstract class IxveLioDatabase : RoomDatabase() {
    abstract fun enhanceVideoTaskDao(): EnhanceVideoTaskDao

    abstract fun getLutItemDao(): LutItemDao

    /** Called by the open delegate once the database file is open. */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        db.execSQL("DELETE FROM `EnhanceVideoTask`")
        db.execSQL("DELETE FROM `LUTItem`")
    }
}
