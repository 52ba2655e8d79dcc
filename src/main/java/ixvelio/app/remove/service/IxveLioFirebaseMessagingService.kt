/*
 * Registers its notification channel in onCreate, before any push is handled, then hands each push
 * to showEnhanceNotification in a coroutine on the main thread. The scope lives until onDestroy,
 * which cancels any handlers still running.
 */
package ixvelio.app.remove.service

import android.app.NotificationChannel
import android.app.NotificationManager
import app.messaging.showEnhanceNotification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Receives the app's pushes: the one that says an enhanced video is ready marks its task done and
 * posts a notification (showEnhanceNotification).
 */
class IxveLioFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * SupervisorJob keeps one failed handler from cancelling the scope for later pushes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel("IxveLio.notification", getString(R.string.video_enhancer_title), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The handler is launched and not awaited, so onMessageReceived returns at once.
        scope.launch { showEnhanceNotification(message) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
