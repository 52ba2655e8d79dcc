package app.remove.scan

import android.app.Application
import ixvelio.app.remove.repository.room.EnhanceVideoTaskDao

/**
 * The stored video-enhancer tasks: their table's DAO and the application whose files hold the
 * tasks' videos.
 */
class EnhanceVideoRepository(val application: Application, val taskDao: EnhanceVideoTaskDao)
