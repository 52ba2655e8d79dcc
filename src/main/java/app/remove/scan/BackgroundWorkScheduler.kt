package app.remove.scan

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import java.util.concurrent.TimeUnit

/** Enqueues the video enhancer's background work: the upload of a task's video, the clean-up of old tasks. */
class BackgroundWorkScheduler(private val context: Context) {

    fun enqueueUpload(task: EnhanceVideoTask) {
        val request = OneTimeWorkRequestBuilder<EnhanceVideoUploadWorker>()
            .setInputData(workDataOf("task_id" to task.taskId, "path" to task.originPath, "url" to task.signedUrl))
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    /** Clears stale tasks now and then every hour; one schedule is kept however often this is called. */
    fun enqueueClear() {
        val request = PeriodicWorkRequestBuilder<EnhanceVideoClearWorker>(1, TimeUnit.HOURS).build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("enhance_video_clear", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
