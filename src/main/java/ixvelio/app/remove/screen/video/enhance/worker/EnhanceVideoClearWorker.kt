/*
 * Background WorkManager job that clears the repository's tasks on the IO dispatcher. It reports
 * success once that call returns.
 */
package ixvelio.app.remove.screen.video.enhance.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.remove.scan.ConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EnhanceVideoClearWorker(
    context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    private val repository: ConfigRepository by inject()

    override suspend fun doWork(): Result {
        // Any exception here escapes doWork, and WorkManager then treats the run as failed.
        withContext(Dispatchers.IO) { repository.clearTasks() }
        return Result.success()
    }
}
