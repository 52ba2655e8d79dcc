/*
 * Stores video-enhancement tasks in a Room DAO, schedules their upload and cleanup, downloads
 * finished results into temp files and copies videos into the shared Movies folder. enhanceVideo
 * and exportInBackground only move work onto Dispatchers.IO and then call enhanceVideoInBackground
 * or exportInBackgroundWork. The dao field is the store that inserting, loading, downloading and
 * clearing read or write. markTaskFailed, updateTaskTimestamp and clearTasks hand this repository
 * to job objects rather than use the dao themselves.
 */
package app.remove.scan

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import ixvelio.app.remove.repository.room.EnhanceVideoTaskDao
import app.network.auth.ConnectivityMonitor
import app.sdk.FileHelper
import ixvelio.app.remove.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaUtils
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.repository.room.IxveLioDatabase

class ConfigRepository(
    val application: Application,
    val remoteService: ConnectivityMonitor,
    val fileHelper: FileHelper,
    database: IxveLioDatabase
) {
    /**
     * Obtained once at construction; every task read and write in this class goes through it.
     */
    val dao: EnhanceVideoTaskDao = database.enhanceVideoTaskDao()

    suspend fun enhanceVideo(task: EnhanceVideoTask){
        withContext(Dispatchers.IO){
            enhanceVideoInBackground(task)
        }
    }

    /**
     * Runs the blocking file copy and content-resolver calls off the caller's thread; the gallery
     * path is not returned.
     */
    suspend fun exportInBackground(path: String){
        withContext(Dispatchers.IO){
            exportInBackgroundWork(path)
        }
    }

    /**
     * Takes the text after the last '/' as the file name, so "/cache/out.mp4" gives "out.mp4".
     * From Android Q it inserts a pending MediaStore row under Movies/<app name>, fills it and
     * then publishes it. Below Q it copies into <external storage>/<app name> and registers that
     * file. Either way the source file is deleted afterwards, and a failed delete is ignored.
     */
    fun saveVideoToGallery(path: String): String {
        val fileName = path.split("/").last()
        val context = fileHelper.context
        val folderName = context.getString(R.string.app_name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // DATE_ADDED is in seconds, while DATE_TAKEN below is in milliseconds.
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            values.put(
                MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + "/" + folderName
            )
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Video.Media.TITLE, fileName)
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
            // The row stays hidden from other apps while pending; it is cleared only after the
            // copy returns.
            values.put(MediaStore.Video.Media.IS_PENDING, true)

            val uri =
                context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null) {
                val sourceFile = File(path)
                try {
                    val outputStream = context.contentResolver.openOutputStream(uri)
                    outputStream?.use {
                        FileHelper.copy(it, sourceFile)
                    }
                } catch (e: java.io.IOException) {
                    // A failed copy leaves no pending, half-written entry behind.
                    context.contentResolver.delete(uri, null, null)
                    throw e
                }

                // The same values are sent again, so the update rewrites every column along with
                // IS_PENDING false.
                values.put(MediaStore.Video.Media.IS_PENDING, false)
                context.contentResolver.update(uri, values, null, null)
                // Reached only when the copy did not throw IOException, so a failed copy keeps the
                // source file.
                runCatching {
                    sourceFile.delete()
                }
            }
            // The path is reported even when the media entry could not be created
            return "/storage/emulated/0/Movies/" + folderName + "/" + fileName
        } else {
            val myDirectory = File(Environment.getExternalStorageDirectory().toString() + "/" + folderName)
            if (!myDirectory.exists()) {
                myDirectory.mkdirs()
            }
            val sourceFile = File(path)
            val targetFile = File(myDirectory, fileName)
            val outputStream = FileOutputStream(targetFile)
            outputStream.use {
                FileHelper.copy(it, sourceFile)
            }
            val values = ContentValues()
            // These raw column names are the values of the MediaStore constants used in the Q
            // branch; "_data" points the row at the copied file.
            values.put("mime_type", "video/mp4")
            values.put("date_added", System.currentTimeMillis() / 1000)
            values.put("datetaken", System.currentTimeMillis())
            values.put("title", fileName)
            values.put("_display_name", fileName)
            values.put("_data", targetFile.absolutePath)

            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            runCatching {
                sourceFile.delete()
            }
            return targetFile.absolutePath
        }
    }

    /**
     * Streams the body in 4096-byte chunks into a new temp file from MediaUtils and returns its
     * file Uri. On any Throwable the input stream is closed and the error is rethrown, and the
     * partly written temp file stays.
     */
    fun copyResponseToFile(response: ResponseBody): Uri {
        val tempVideo = MediaUtils.createTempVideoFile(application)
        var inputStream: InputStream? = null
        try {
            inputStream = response.byteStream()
            FileOutputStream(tempVideo).use { outputStream ->
                val buffer = ByteArray(4096)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) break
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
                outputStream.close()
            }
            inputStream.close()
            return Uri.fromFile(tempVideo)
        } catch (t: Throwable) {
            inputStream?.close()
            throw t
        }
    }

    /** Keeps the task and hands its upload to WorkManager (EnhanceVideoUploadWorker). */
    suspend fun enhanceVideoInBackground(task: EnhanceVideoTask) {
        // The row is written before either job is scheduled; each call builds a fresh
        // BackgroundWorkScheduler.
        dao.insert(task)
        BackgroundWorkScheduler(application).enqueueUpload(task)
        BackgroundWorkScheduler(application).enqueueClear()
    }

    /** Saves the video at path to the gallery in the background. */
    fun exportInBackgroundWork(path: String) {
        saveVideoToGallery(path)
    }

    /** PUTs the file to the task's signed upload url. */
    suspend fun uploadVideo(url: String, file: File): Response<EnhanceVideoTaskResponse> =
        remoteService.uploadVideo(url, file.asRequestBody("video/*".toMediaType()))

    /**
     * Null when no stored task has this id.
     */
    suspend fun loadTask(taskId: String): EnhanceVideoTask? = dao.findByTaskId(taskId)

    /** Every video task stored on this device (HomeMelroTiaLauncher). */
    suspend fun loadLocalTasks(): List<EnhanceVideoTask> = dao.getAllTasks()

    suspend fun saveCompletedTask(task: EnhanceVideoTask) = dao.insert(task)

    /** Fetches a completed task's result into filesDir/video_enhancer and keeps its local path in the task. */
    suspend fun downloadResult(task: EnhanceVideoTask): EnhanceVideoTask? = withContext(Dispatchers.IO) {
        // Null when enhancePath is null or the response has no body, as Retrofit gives for
        // unsuccessful responses. Before the call enhancePath holds the remote location;
        // afterwards the stored copy holds the local temp-file path.
        val body = task.enhancePath?.let { remoteService.downloadVideo(it).body() } ?: return@withContext null
        // copy keeps every other field; the new task is inserted and also returned.
        task.copy(enhancePath = copyResponseToFile(body).path).also { dao.insert(it) }
    }

    suspend fun markTaskFailed(taskId: String) = MarkTaskFailedJob(this, taskId).run()

    /** Records when the task's video finished uploading. */
    suspend fun updateTaskTimestamp(taskId: String) = UpdateTaskTimestampJob(this, taskId).run()

    /** Drops the tasks that are no longer shown (see EnhanceVideoTask.isValidToShow). */
    suspend fun clearTasks() {
        // Runs SaveTaskIdsJob one at a time for each stored task whose isValidToShow is false;
        // when there is no such task, nothing runs.
        dao.getAllTasks().filterNot { it.isValidToShow() }.forEach { SaveTaskIdsJob(this, it.taskId).run() }
    }
}
