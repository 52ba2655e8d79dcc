/*
 * Drives VideoEnhancerActivity, started with an EnhanceVideoTask intent, against a local
 * BackendServer, and follows the dialog found under the UPLOAD_DIALOG tag. The four tests cover
 * different paths. A fresh task is created, its video is uploaded and the dialog closes. An upload
 * to a missing URL fails and is retried from the dialog button. The dialog button finishes the
 * screen. A stored task marked complete is followed by the screen up to 100 percent and a saved
 * result. The checks combine the view model's flows, the task stored in ConfigRepository and the
 * server's request log, all polled with waitFor.
 */
package app.melrotia

import android.net.Uri
import android.os.Looper
import app.aitools.waitFor
import app.remove.scan.ConfigRepository
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.io.File

/** The video enhancer's task screen and its upload dialog, over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoUploadDialogTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()
    /**
     * A getter, so each read asks the global Koin container at that moment.
     */
    private val repository: ConfigRepository get() = GlobalContext.get().get()

    init {
        // WorkManager runs work only in the app's default process, which it reads from here.
        context.applicationInfo.processName = context.packageName
    }

    @After
    fun stopServer() = BackendServer.stop()

    /**
     * Writes 2048 patterned bytes to a cache file. The tests pass that file's Uri as the task's
     * originPath.
     */
    private fun video(name: String) =
        File(context.cacheDir, name).apply { writeBytes(ByteArray(2048) { (it % 13).toByte() }) }

    /**
     * Returns null when no fragment with that tag is attached. The tests treat null as the dialog
     * having closed.
     */
    private fun dialogOf(screen: VideoEnhancerActivity) =
        screen.supportFragmentManager.findFragmentByTag(VideoEnhancerActivity.UPLOAD_DIALOG) as VideoUploadDialog?

    @Test
    fun aFreshTaskIsCreatedUploadedAndTheDialogCloses() {
        // No taskId is given, so the screen has to obtain one. The "2K" quality is later read back
        // from the stored task.
        val fresh = EnhanceVideoTask(originPath = Uri.fromFile(video("fresh.mp4")).toString(), quality = "2K")
        val screen = Robolectric.buildActivity(VideoEnhancerActivity::class.java, VideoEnhancerActivity.createIntent(context, fresh)).setup().get()
        assertNotNull(dialogOf(screen))

        // The dialog's push token sets the task up on the backend (loadQuality); the worker PUTs the video.
        waitFor { screen.viewModel.taskId().isNotBlank() }
        // Once taskId() is non-blank, it keys both the stored task and the upload path in the
        // server log.
        val taskId = screen.viewModel.taskId()
        assertEquals("2K", runBlocking { repository.loadTask(taskId) }!!.quality)
        waitFor { dialogOf(screen) == null }
        // The log entry pins the method, path and status of the upload.
        assertTrue(server.log.contains("PUT /uploads/$taskId 200"))
        assertEquals(VideoTaskKind.PUSH_REQUESTED, VideoTaskKind.of(taskId))
        assertTrue(screen.viewModel.taskState.value.isVideoUploaded())
    }

    @Test
    fun aFailedUploadIsRetriedFromTheDialog() {
        val base = context.getString(ixvelio.app.remove.R.string.base_endpoint).trimEnd('/')
        // signedUrl points at a path the server answers with 404, so the upload fails. The task is
        // stored before the screen opens, with its own taskId.
        val task = EnhanceVideoTask(taskId = "t-retry", signedUrl = "$base/no-such-upload", originPath = Uri.fromFile(video("retry.mp4")).toString(), createdAt = 1L)
        runBlocking { repository.enhanceVideo(task) }
        val screen = Robolectric.buildActivity(VideoEnhancerActivity::class.java, VideoEnhancerActivity.createIntent(context, task)).setup().get()

        waitFor { screen.viewModel.progressState.value is MelroTiaViewModel.Result.Error }
        assertEquals(VideoTaskKind.PUSH_QUEUED, VideoTaskKind.of("t-retry"))
        // Counts the failed PUTs before the retry. A larger count later shows that the button sent
        // a new request.
        val failedPuts = server.log.count { it == "PUT /no-such-upload 404" }

        // The button retries the upload of the same video; the dialog stays while the task is not up.
        dialogOf(screen)!!.requireView().findViewById<android.view.View>(ixvelio.app.remove.R.id.btnAction)!!.performClick()
        waitFor { server.log.count { it == "PUT /no-such-upload 404" } > failedPuts }
        // After the retried PUT also gets a 404, the stored task is marked failed.
        waitFor { runBlocking { repository.loadTask("t-retry") }!!.isFailedAITask() }
        assertNotNull(dialogOf(screen))
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun cancelingTheUploadClosesTheScreen() {
        val fresh = EnhanceVideoTask(originPath = Uri.fromFile(video("cancel.mp4")).toString(), quality = "HD")
        val screen = Robolectric.buildActivity(VideoEnhancerActivity::class.java, VideoEnhancerActivity.createIntent(context, fresh)).setup().get()
        val dialog = dialogOf(screen)!!
        // Idling creates the dialog's view before its button is looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle()

        dialog.requireView().findViewById<android.view.View>(ixvelio.app.remove.R.id.btnAction)!!.performClick()
        waitFor { screen.isFinishing }
        // Finishing the screen through this button leaves no Error in progressState.
        assertNull(screen.viewModel.progressState.value as? MelroTiaViewModel.Result.Error)
    }

    @Test
    fun theScreenFollowsThePushToTheResult() {
        val fresh = EnhanceVideoTask(originPath = Uri.fromFile(video("push.mp4")).toString(), quality = "HD")
        val screen = Robolectric.buildActivity(VideoEnhancerActivity::class.java, VideoEnhancerActivity.createIntent(context, fresh)).setup().get()
        // Waits until the upload dialog is gone and the task id is known, because the next steps
        // need both.
        waitFor { dialogOf(screen) == null && screen.viewModel.taskId().isNotBlank() }
        val taskId = screen.viewModel.taskId()
        // Save is disabled while there is no result yet.
        assertTrue(!screen.binding.btnSave.isEnabled)

        // What the push does: the stored task is marked done with its result url; the screen's
        // progress ticks up to it and the result is fetched.
        val base = context.getString(ixvelio.app.remove.R.string.base_endpoint).trimEnd('/')
        // toCompletedTask is given the same upload URL the video was sent to, so the GET checked
        // below fetches that file.
        runBlocking { repository.saveCompletedTask(repository.loadTask(taskId)!!.toCompletedTask("$base/uploads/$taskId")) }
        // The upload left the task at 20 (UpdateTaskTimestampJob), so the screen ticks up to 100.
        waitFor { screen.viewModel.taskState.value.let { it.isResultVideoDownloaded() && it.progress == 100 } }
        assertEquals(100, screen.viewModel.taskState.value.progress)
        waitFor { screen.binding.btnSave.isEnabled }
        // The GET entry shows the result was fetched from the server, not taken from local state
        // alone.
        assertTrue(server.log.contains("GET /uploads/$taskId 200"))
    }
}
