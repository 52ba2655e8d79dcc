package app.remove.scan

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker

/** Enqueues the video enhancer's background work: the upload of a task's video, the clean-up of old tasks. */
class BackgroundWorkScheduler(private val context: Context) {

    fun enqueueUpload(task: EnhanceVideoTask) {
        val request = OneTimeWorkRequestBuilder<EnhanceVideoUploadWorker>()
            .setInputData(workDataOf("task_id" to task.taskId, "path" to task.originPath, "url" to task.signedUrl))
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    fun enqueueClear() {
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<EnhanceVideoClearWorker>().build())
    }
}
