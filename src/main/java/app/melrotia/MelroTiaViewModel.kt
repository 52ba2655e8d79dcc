package app.melrotia

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.network.auth.safeApiCall
import app.remove.scan.ConfigRepository
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.IncrementSaveCounter
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.io.File
import kotlinx.coroutines.delay
import app.network.AppResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The video enhancer task screen's state: the task it follows (taskState, fed from the task store by
 * ObserveTasksCoroutine), the upload's progress state and each task's push state. While the screen is
 * resumed a poll job refreshes the task from the store; a completed task's result is fetched once.
 */
class MelroTiaViewModel(
    settings: ImageProcessor,
    session: PremiumBillingManager,
    private val appContext: Context,
    repository: ConnectivityMonitor,
    val repository2: ConfigRepository,
) : RemoveViewModel(settings, session, appContext, repository) {

    val taskState: MutableStateFlow<EnhanceVideoTask> = MutableStateFlow(EnhanceVideoTask())

    /** The task as the screen shows it. */
    val taskFlow: StateFlow<EnhanceVideoTask> = taskState.asStateFlow()

    /** The upload's state as the upload dialog shows it: Idle, Loading while it runs, Error after a failure. */
    val progressState: MutableStateFlow<Result> = MutableStateFlow(Result.Idle)

    /** Each task's push state by task id. */
    val pushStates: StateFlow<Map<String, VideoTaskKind>> = VideoTaskKind.all

    /**
     * The shown task's upload, read from the task store: Idle before the task exists, Loading until
     * the upload worker has put the video up, Success with the uploaded task, Error when it failed.
     */
    val uploadState: Flow<AppResult<EnhanceVideoTask>> = taskState.map { task ->
        when {
            task.taskId.isBlank() -> AppResult.Idle
            task.isFailedAITask() -> AppResult.Error(IllegalStateException("The upload of task ${task.taskId} failed"))
            task.isVideoUploaded() || task.isCompleted() -> AppResult.Success(task)
            else -> AppResult.Loading
        }
    }.distinctUntilChanged()

    /** The device's push token, which setupWs keeps for the task it creates. */
    var pushToken: String? = null

    /** True from the first upload to the task's result (or failure). */
    val inProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** The progress ticker (ProgressTickerJob); only one runs at a time. */
    var uploadJob: Job? = null

    /** The refresh loop while the screen is resumed (LifecycleStopCoroutine starts and cancels it). */
    @JvmField
    var pollJob: Job? = null

    val network = TaskNetwork(repository2)

    private val downloading = mutableSetOf<String>()

    fun taskId(): String = taskState.value.taskId

    fun getTaskId2(): String = taskId()

    fun findCurrentTask(): EnhanceVideoTask = taskState.value

    fun updateTaskState(task: EnhanceVideoTask) {
        taskState.value = task
    }

    /** A task handed back to the screen: kept when it is the one shown (or none is shown yet). */
    fun updateTask(task: EnhanceVideoTask) {
        if (taskId().isBlank() || task.taskId == taskId()) taskState.value = task
    }

    fun updateProgressState(state: Result) {
        progressState.value = state
    }

    fun updatePushState(taskId: String, kind: VideoTaskKind) {
        VideoTaskKind.set(taskId, kind)
    }

    fun setInProgress(value: Boolean) {
        inProgress.value = value
    }

    fun isLimitReached(service: String): Boolean = h(this, service)

    /**
     * Starts following taskId: the store's updates (ObserveTasksCoroutine) and, for a done task,
     * its result.
     */
    fun start(task: EnhanceVideoTask) {
        // A task opened anew has no push state yet.
        VideoTaskKind.set(task.taskId, null)
        taskState.value = task
        setInProgress(task.isProcessing())
        viewModelScope.launch { ObserveTasksCoroutine(this@MelroTiaViewModel)() }
        if (task.isCompleted()) onTaskCompleted()
    }

    /** A completed task's result is fetched into the app's files once; its local copy then updates the task. */
    fun onTaskCompleted() {
        val task = taskState.value
        setInProgress(false)
        if (!task.isCompleted() || task.isResultVideoDownloaded() || !downloading.add(task.taskId)) return
        viewModelScope.launch {
            // The shown task may carry the progress ticker's in-between value; the stored one is fetched and kept.
            val local = repository2.downloadResult(repository2.loadTask(task.taskId) ?: task)
            if (local == null) downloading.remove(task.taskId) else updateTask(local)
        }
    }

    /**
     * A fresh task (no id yet) is created on the backend with the device's push token and its
     * video handed to the upload work (uploadVideo).
     */
    fun setupWs(token: String) {
        pushToken = token
        taskState.value.originPath?.let(::uploadVideo)
    }

    /**
     * Uploads the video at videoPath: a task the backend already made is kept again and its upload
     * handed to the work once more; otherwise a new task of the shown quality is made (loadQuality).
     * A task that can't be made is marked failed.
     */
    fun uploadVideo(videoPath: String) {
        val task = taskState.value
        viewModelScope.launch {
            if (task.taskId.isNotBlank() && task.signedUrl != null) {
                val retried = task.copy(originPath = videoPath, status = null)
                taskState.value = retried
                repository2.enhanceVideo(retried)
            } else {
                val created = loadQuality(videoPath)
                taskState.value = created ?: task.toFailedTask()
                if (created == null) updateProgressState(Result.Error(IllegalStateException("The enhance task could not be created")))
            }
        }
    }

    /** The gallery entry of the last saved result, until the screen has shown its save sheet. */
    val savedVideo: MutableStateFlow<Uri?> = MutableStateFlow(null)

    /** Saves the task's enhanced video to the gallery; savedVideo then holds the gallery entry. */
    fun saveResult() {
        val path = taskState.value.enhancePath ?: return
        if (!taskState.value.isResultVideoDownloaded()) return
        viewModelScope.launch {
            savedVideo.value = withContext(Dispatchers.IO) {
                val galleryPath = repository2.saveVideoToGallery(path)
                findGalleryVideo(File(galleryPath).name) ?: Uri.fromFile(File(galleryPath))
            }
            IncrementSaveCounter(this@MelroTiaViewModel, "enhance_video").invoke(this)
        }
    }

    /** The newest MediaStore video named displayName, or null when the store has none. */
    private fun findGalleryVideo(displayName: String): Uri? = runCatching {
        appContext.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media._ID),
            "${MediaStore.Video.Media.DISPLAY_NAME} = ?", arrayOf(displayName),
            "${MediaStore.Video.Media.DATE_ADDED} DESC",
        )?.use { cursor ->
            if (cursor.moveToFirst()) ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)) else null
        }
    }.getOrNull()

    /** The task store's reads and the backend call that creates a task. */
    class TaskNetwork(private val repository: ConfigRepository) {
        suspend fun fetchTask(taskId: String): EnhanceVideoTask? =
            if (taskId.isBlank()) null else repository.loadTask(taskId)

        /** Creates the backend task for quality and hands the video at videoPath to the upload work. */
        suspend fun startEnhance(quality: String, videoPath: String): EnhanceVideoTask? {
            val result = safeApiCall { repository.remoteService.createEnhanceVideoTask(quality) }
            val response = (result as? CustomResult.Success)?.data as? EnhanceVideoTaskResponse ?: return null
            val task = EnhanceVideoTask(
                taskId = response.taskId.orEmpty(),
                signedUrl = response.signedUrl,
                originPath = videoPath,
                quality = quality,
                createdAt = System.currentTimeMillis(),
                uploadedVideoLocalUUID = UUID.randomUUID().toString(),
                status = response.status,
            )
            repository.enhanceVideo(task)
            return task
        }
    }

    /** The upload's state as the dialog shows it. */
    sealed class Result {
        object Idle : Result()
        object Loading : Result()
        data class Error(val exception: Exception) : Result()
    }

    companion object {
        /** How often the poll job reads the task again. */
        const val POLL_INTERVAL_MS = 5_000L

        /** Reads the shown task again from the store; a completed one has its result fetched. */
        @JvmStatic
        fun refresh(viewModel: MelroTiaViewModel) {
            viewModel.viewModelScope.launch {
                viewModel.loadData()?.let {
                    viewModel.updateTask(it)
                    if (it.isCompleted()) viewModel.onTaskCompleted()
                }
            }
        }

        /** Refreshes the task every POLL_INTERVAL_MS until it is no longer processing. */
        @JvmStatic
        fun schedulePolling(viewModel: MelroTiaViewModel) {
            viewModel.pollJob?.cancel()
            viewModel.pollJob = viewModel.viewModelScope.launch {
                while (isActive && (viewModel.taskId().isBlank() || viewModel.taskState.value.isProcessing())) {
                    refresh(viewModel)
                    delay(POLL_INTERVAL_MS)
                }
                refresh(viewModel)
            }
        }
    }
}
