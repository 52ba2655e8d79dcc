package ixvelio.app.remove.repository.room

import androidx.room.RoomDatabase

/** The DAO of the LUTItem table; nothing compiled queries it yet. */
class LutItemDao(val database: RoomDatabase)
