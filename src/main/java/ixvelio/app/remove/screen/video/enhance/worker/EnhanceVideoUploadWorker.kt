/*
 * Background WorkManager job that uploads one local video file to a given URL. It reads a task id,
 * a file path and a URL from its input data. It wraps the upload in safeApiCall and records the
 * outcome against that task in the repository. An error marks the task failed and fails the work;
 * success updates the task's timestamp.
 */
package ixvelio.app.remove.screen.video.enhance.worker

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.network.auth.safeApiCall
import app.remove.scan.ConfigRepository
import app.video.upload.VideoUploadCoroutine
import app.video.upload.WorkerKoinLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ixvelio.app.remove.network.model.CustomResult
import java.io.File

class EnhanceVideoUploadWorker(
    context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Resolved on first use through Kotlin's lazy delegate, so the lookup runs only if an upload
     * result needs recording.
     */
    val repository: ConfigRepository by lazy(WorkerKoinLookup(this, 0))

    override suspend fun doWork(): Result {
        // All three keys are required. A missing one fails the work at once, without a retry and
        // without touching the repository.
        val taskId = inputData.getString("task_id") ?: return Result.failure()
        val path = inputData.getString("path") ?: return Result.failure()
        val uri = Uri.parse(path) ?: return Result.failure()
        val url = inputData.getString("url") ?: return Result.failure()
        // Only the path part of the parsed URI is used. A URI with no path yields an empty file
        // name.
        val file = File(uri.path.orEmpty())
        // safeApiCall turns the upload into a CustomResult, and this when expression handles both
        // of its branches.
        return when (val uploadState = safeApiCall {
            VideoUploadCoroutine(this@EnhanceVideoUploadWorker, url, file)()
        }) {
            is CustomResult.Error -> {
                withContext(Dispatchers.IO) {
                    repository.markTaskFailed(taskId)
                }
                // Returning failure rather than retry means WorkManager will not run this upload
                // again.
                Result.failure()
            }

            is CustomResult.Success -> {
                withContext(Dispatchers.IO) {
                    repository.updateTaskTimestamp(
                        taskId
                    )
                }
                Result.success()
            }
        }
    }
}
