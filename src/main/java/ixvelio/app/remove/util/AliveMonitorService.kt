package ixvelio.app.remove.util

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.coroutines.AppBridge
import common.AliveBinder
import logging.LoggerProvider

class AliveMonitorService : Service() {
    private val binder = AliveBinder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If the process is killed, the system does not recreate this service.
        return START_NOT_STICKY
    }

    /**
     * Logs when the user removes the app's task, which ends the first launch (the splash starts this
     * service only while first_launch is unset), then continues with the default handling.
     */
    override fun onTaskRemoved(intent: Intent?) {
        LoggerProvider.logger.i("LogService")
        LoggerProvider.logger.d(null, "onTaskRemoved")
        AppBridge.setBoolean(this, "first_launch", false)
        super.onTaskRemoved(intent)
    }
}
