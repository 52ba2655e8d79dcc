/*
 * Handles a push message about a finished video-enhance task. It reads the task id and download
 * URL, loads the stored task on the IO dispatcher, and marks it completed with that URL. It saves
 * that completed copy, then posts a notification that opens the enhancer screen. Missing fields,
 * an unknown task or an already completed one end it quietly.
 */
package app.messaging

import android.Manifest
import android.app.PendingIntent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R
import ixvelio.app.remove.service.IxveLioFirebaseMessagingService
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity

internal suspend fun IxveLioFirebaseMessagingService.showEnhanceNotification(data: RemoteMessage) {
    // If either key is absent, the message is ignored and no task is touched.
    val taskId = data.data["task_id"] ?: return
    val url = data.data["download_url"] ?: return
    val repository = taskRepository.value

    val currentTask = withContext(Dispatchers.IO) {
        repository.loadTask(taskId)
    } ?: return

    // Only tasks that are not completed yet get marked and announced
    val currentCompletedTask = currentTask.takeIf { !it.isCompleted() }
        ?: return

    // The completed copy is saved before any permission check, so it stays saved even if no
    // notification is shown.
    val completedTask = currentCompletedTask.toCompletedTask(url)
        .also { repository.saveCompletedTask(it) }

    val title = getString(R.string.video_enhancer_title)
    val message = getString(R.string.video_enhancer_completed_notification_title)
    val intent = VideoEnhancerActivity.createIntent(this, completedTask)
    // The task id's hash serves as both notification id and request code, so each task keeps its
    // own notification and intent unless hashes collide.
    val id = completedTask.taskId.hashCode()
    val pendingIntent =
        PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_IMMUTABLE)

    NotificationCompat.Builder(this, "IxveLio.notification").apply {
        setSmallIcon(R.drawable.ic_notification)
        setContentTitle(title)
        setContentText(message)
        priority = NotificationCompat.PRIORITY_DEFAULT
        setContentIntent(pendingIntent)
        setAutoCancel(true)
    }.also { builder ->
        NotificationManagerCompat.from(this).apply {
            if (ContextCompat.checkSelfPermission(
                    this@showEnhanceNotification,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notify(id, builder.build())
            }
        }
    }
}
