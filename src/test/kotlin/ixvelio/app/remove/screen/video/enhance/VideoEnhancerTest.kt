/*
 * Robolectric tests of video enhancement against BackendServer and the Koin-provided
 * ConfigRepository. They cover starting a 2K task from VideoEnhancerEditorActivity, the upload
 * worker's PUT to the signed url, the push that completes a task and posts its notification, and
 * the clear of expired tasks. They also cover VideoEnhancerActivity's result download,
 * before/after player, polling and save paths for paid and free users. Tasks are stored through
 * repository.enhanceVideo or saveCompletedTask. Results are polled from the repository or the
 * screen with waitFor, which idles the main looper between real sleeps so other threads can
 * finish. After each test, screens built through screenOf are destroyed, the server stopped and
 * the plan flag cleared.
 */
package ixvelio.app.remove.screen.video.enhance

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import app.coroutines.AppBridge
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.ads2.AdsManager
import app.remove.scan.ConfigRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.service.IxveLioFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.io.File
import android.view.View
import android.widget.SeekBar
import app.video.trimmer.ViewMode
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider
import org.junit.Assert.assertSame
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoEnhancerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A new test instance per test means the server starts once per test; its log proves which
     * uploads and downloads it answered.
     */
    private val server = BackendServer.start()
    /**
     * A getter, so each read resolves the repository from the current Koin context.
     */
    private val repository: ConfigRepository get() = GlobalContext.get().get()

    init {
        // WorkManager runs work only in the app's default process, which it reads from here; the test host may leave it unset.
        context.applicationInfo.processName = context.packageName
    }

    /** Task screens of this test; each polls while resumed, so all are destroyed after it. */
    private val screens = mutableListOf<ActivityController<VideoEnhancerActivity>>()

    /**
     * Registers the controller before any lifecycle call, so teardown reaches the screen even when
     * a test fails midway.
     */
    private fun screenOf(intent: Intent) = Robolectric.buildActivity(VideoEnhancerActivity::class.java, intent).also { screens += it }

    @After
    fun stopServer() {
        // runCatching lets teardown go on past a screen whose lifecycle step throws, so the
        // remaining screens and the server are still handled.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        BackendServer.stop()
        // Resetting the plan flag keeps a paid test from leaving the next test's user paid.
        AppBridge.applyPlanFlag(false)
    }

    /**
     * Returns the first non-null value of what, trying up to 300 times with 50 ms sleeps, about 15
     * seconds of wall time; on timeout it returns null, so callers end with !! or assertNotNull.
     */
    private fun <T> waitFor(what: () -> T?): T? {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Null when no task has that id.
     */
    private fun task(id: String) = runBlocking { repository.loadTask(id) }

    /** A video task uploaded to the stand-in and stored done with its upload as the result (what the push does). */
    private fun doneTask(id: String, seed: Int): EnhanceVideoTask {
        // The bytes cycle through 0 to seed - 1, so tasks built with different seeds carry
        // different contents.
        val video = File(context.cacheDir, "$id.mp4").apply { writeBytes(ByteArray(2048) { (it % seed).toByte() }) }
        // Trimming a trailing slash keeps the joined urls free of a double slash.
        val base = context.getString(R.string.base_endpoint).trimEnd('/')
        runBlocking { repository.enhanceVideo(EnhanceVideoTask(taskId = id, signedUrl = "$base/uploads/$id", originPath = Uri.fromFile(video).toString(), createdAt = 1L)) }
        app.aitools.waitFor { task(id)?.isVideoUploaded() == true }
        // The result url is the upload url itself, so downloading the result fetches the very
        // bytes that were uploaded.
        runBlocking { repository.saveCompletedTask(task(id)!!.toCompletedTask("$base/uploads/$id")) }
        return task(id)!!
    }

    /** The plan flag the backend sync stores (AppBridge.isPremium). */
    private fun premium(on: Boolean) = AppBridge.applyPlanFlag(on)

    @Test
    fun aVideoIsUploadedKeptAndMarkedDoneByThePush() {
        val video = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096) { (it % 251).toByte() }) }
        // The picker's pick: the video's MediaStore row.
        ixvelio.app.remove.screen.picker.TestMediaStore.install()
        // The test MediaStore turns this insert into a content uri whose _data column points at
        // the file.
        val picked = context.contentResolver.insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            ixvelio.app.remove.screen.picker.TestMediaStore.video("clip.mp4", "Movies").apply { put("_data", video.absolutePath) })!!
        val intent = Intent(context, VideoEnhancerEditorActivity::class.java).setData(picked)
        val editor = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java, intent).setup().get()

        // Picks the 2K tile before enhancing; the stored task's quality records that choice.
        editor.binding.qualitySelection.requireViewById<android.view.View>(R.id.layout_2k).performClick()
        editor.binding.enhanceButton.performClick()
        val shown = waitFor { shadowOf(editor).nextStartedActivity }
        assertEquals(VideoEnhancerActivity::class.java.name, shown!!.component!!.className)
        // The task id comes from the started screen's EnhanceVideoTask extra, linking the UI to
        // the repository row.
        val taskId = shown.getParcelableExtra<EnhanceVideoTask>("video_task")!!.taskId
        assertEquals("2K", task(taskId)!!.quality)

        // The upload worker PUTs the video to the signed url; the stand-in keeps it.
        val uploaded = waitFor { task(taskId)?.takeIf { it.isVideoUploaded() } }
        assertNotNull(uploaded)
        assertTrue(server.log.contains("PUT /uploads/$taskId 200"))

        // Granted first so the service is able to post its notification.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(IxveLioFirebaseMessagingService::class.java).create().get()
        // A push carrying task_id and download_url, the message the service turns into a completed
        // task.
        service.onMessageReceived(RemoteMessage(mapOf("task_id" to taskId, "download_url" to "https://example.invalid/$taskId.mp4")))

        val done = waitFor { task(taskId)?.takeIf { it.isCompleted() } }
        // Completion sets progress to 100.
        assertEquals(100, done!!.progress)
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val posted = waitFor { notifications.allNotifications.takeIf { it.isNotEmpty() } }!!
        assertEquals(1, posted.size)
        assertEquals(context.getString(R.string.video_enhancer_title), shadowOf(posted[0]).contentTitle)

        // A second done video's notification opens that task, not the first.
        runBlocking { repository.saveCompletedTask(EnhanceVideoTask(taskId = "t-second", createdAt = 1L)) }
        service.onMessageReceived(RemoteMessage(mapOf("task_id" to "t-second", "download_url" to "https://example.invalid/t-second.mp4")))
        // Notifications are posted under the task id's hashCode, so each task has its own and the
        // second does not replace the first.
        val second = waitFor { notifications.getNotification("t-second".hashCode()) }!!
        assertEquals("t-second", shadowOf(second.contentIntent).savedIntent.getParcelableExtra<EnhanceVideoTask>("video_task")!!.taskId)
    }

    @Test
    fun aFailedUploadMarksTheTaskFailed() {
        val video = File(context.cacheDir, "clip2.mp4").apply { writeBytes(ByteArray(1024)) }
        val base = context.getString(R.string.base_endpoint).trimEnd('/')
        // The signed url names a path BackendServer does not serve, so the PUT gets a 404.
        val task = EnhanceVideoTask(taskId = "t-failed", signedUrl = "$base/no-such-upload", originPath = Uri.fromFile(video).toString(), createdAt = 1L)

        runBlocking { repository.enhanceVideo(task) }

        val failed = waitFor { task("t-failed")?.takeIf { it.isFailedAITask() } }
        assertNotNull(failed)
        assertTrue(server.log.contains("PUT /no-such-upload 404"))
    }

    @Test
    fun aNewTaskSchedulesTheClearThatDropsExpiredTasks() {
        val video = File(context.cacheDir, "clip3.mp4").apply { writeBytes(ByteArray(1024)) }
        val base = context.getString(R.string.base_endpoint).trimEnd('/')
        // Completed three hours ago (3 × 3,600,000 ms), old enough for the clear to treat it as
        // expired.
        val expired = EnhanceVideoTask(taskId = "t-expired", enhancePath = "$base/t-expired.mp4", aiCompletedAt = System.currentTimeMillis() - 3 * 3600_000L)
        runBlocking { repository.saveCompletedTask(expired) }
        val fresh = EnhanceVideoTask(taskId = "t-fresh", signedUrl = "$base/uploads/t-fresh", originPath = Uri.fromFile(video).toString(), createdAt = 1L)

        // Starting a new task is what schedules the clear; nothing calls the clear directly.
        runBlocking { repository.enhanceVideo(fresh) }

        // The lambda yields true or null because waitFor stops only on a non-null value.
        assertNotNull(waitFor { if (task("t-expired") == null) true else null })
        assertNotNull(task("t-fresh"))
    }

    @Test
    fun theDoneTaskScreenFetchesTheResultAndSavesIt() {
        // Paid, so the save needs no tier pick.
        premium(true)
        val bytes = ByteArray(2048) { (it % 97).toByte() }
        val video = File(context.cacheDir, "clip4.mp4").apply { writeBytes(bytes) }
        val base = context.getString(R.string.base_endpoint).trimEnd('/')
        val task = EnhanceVideoTask(taskId = "t-done", signedUrl = "$base/uploads/t-done", originPath = Uri.fromFile(video).toString(), createdAt = 1L)
        runBlocking { repository.enhanceVideo(task) }
        val uploaded = waitFor { task("t-done")?.takeIf { it.isVideoUploaded() } }!!
        // What the push does (the first test): the task is marked done with its result url.
        val done = uploaded.toCompletedTask("$base/uploads/t-done").also { runBlocking { repository.saveCompletedTask(it) } }

        val screen = screenOf(VideoEnhancerActivity.createIntent(context, done)).setup().get()

        // Opening the screen on a done task downloads its result to a local file recorded in
        // enhancePath.
        val local = waitFor { task("t-done")?.takeIf { it.isResultVideoDownloaded() } }!!
        assertTrue(server.log.contains("GET /uploads/t-done 200"))
        assertTrue(bytes.contentEquals(File(local.enhancePath!!).readBytes()))
        assertNotNull(waitFor { screen.binding.btnSave.takeIf { it.isEnabled } })
        screen.binding.btnSave.views.saveAvailable.performClick()
        // After the save, the local download no longer exists.
        assertNotNull(waitFor { if (File(local.enhancePath!!).exists()) null else true })
    }

    @Test
    fun anUploadedTaskIsStampedAtProgress20AndObserversSeeIt() {
        val video = File(context.cacheDir, "clip5.mp4").apply { writeBytes(ByteArray(1024)) }
        val base = context.getString(R.string.base_endpoint).trimEnd('/')
        val task = EnhanceVideoTask(taskId = "t-stamp", signedUrl = "$base/uploads/t-stamp", originPath = Uri.fromFile(video).toString(), quality = "2K", createdAt = 1L)
        val before = System.currentTimeMillis()

        // UpdateTaskTimestampJob writes through the DAO's transaction, so the table's flow emits the stamped task.
        val emitted = java.util.concurrent.CopyOnWriteArrayList<EnhanceVideoTask>()
        // Collects on an IO thread into a CopyOnWriteArrayList, which the test thread can read
        // while the collector appends.
        val watcher = CoroutineScope(Dispatchers.IO).launch {
            repository.dao.observeAllTasks().collect { l -> l.firstOrNull { it.taskId == "t-stamp" }?.let(emitted::add) }
        }

        runBlocking { repository.enhanceVideo(task) }

        // Progress 20 marks the task as uploaded.
        val seen = waitFor { emitted.firstOrNull { it.progress == 20 } }!!
        watcher.cancel()
        // The upload stamp falls between the test's start and now, and the other fields survive
        // the stamping.
        assertTrue(seen.uploadedVideoAt!! in before..System.currentTimeMillis())
        assertEquals("2K", seen.quality)
        assertEquals("$base/uploads/t-stamp", seen.signedUrl)
    }

    @Test
    fun markingAnUnknownTaskFailedStoresNothingAndAFailedTaskKeepsItsFields() {
        // Marking an unknown id failed creates no row.
        runBlocking { repository.markTaskFailed("t-unknown") }
        assertEquals(null, task("t-unknown"))

        val base = context.getString(R.string.base_endpoint).trimEnd('/')
        val stored = EnhanceVideoTask(taskId = "t-fail2", signedUrl = "$base/uploads/t-fail2", progress = 5, quality = "HD", createdAt = 7L)
        runBlocking { repository.saveCompletedTask(stored) }
        runBlocking { repository.markTaskFailed("t-fail2") }

        // Marking failed changes only status; every other field equals what was stored.
        assertEquals(stored.copy(status = EnhanceVideoTask.FAILED), task("t-fail2"))
    }

    @Test
    fun theClearDeletesEachExpiredTaskByIdAndKeepsFailedOnes() {
        val video = File(context.cacheDir, "clip6.mp4").apply { writeBytes(ByteArray(1024)) }
        val base = context.getString(R.string.base_endpoint).trimEnd('/')
        val old = System.currentTimeMillis() - 3 * 3600_000L
        runBlocking {
            repository.saveCompletedTask(EnhanceVideoTask(taskId = "t-old1", enhancePath = "$base/t-old1.mp4", aiCompletedAt = old))
            repository.saveCompletedTask(EnhanceVideoTask(taskId = "t-old2", enhancePath = "$base/t-old2.mp4", aiCompletedAt = old))
            // An old task that is already failed, to show the clear spares failed tasks.
            repository.saveCompletedTask(EnhanceVideoTask(taskId = "t-old-failed", enhancePath = "$base/x.mp4", aiCompletedAt = old, status = EnhanceVideoTask.FAILED))
        }

        runBlocking { repository.enhanceVideo(EnhanceVideoTask(taskId = "t-new", signedUrl = "$base/uploads/t-new", originPath = Uri.fromFile(video).toString(), createdAt = 1L)) }

        // Both old completed tasks go, while the failed task and the new task remain.
        assertNotNull(waitFor { if (task("t-old1") == null && task("t-old2") == null) true else null })
        assertNotNull(task("t-old-failed"))
        assertNotNull(task("t-new"))
    }

    /** Runs the main looper's clock forward until the condition holds (the slider polls once a second). */
    private fun advanceUntil(condition: () -> Boolean) {
        // Up to 40 rounds of 250 ms main-looper time, 10 seconds in all, each with a 20 ms real
        // sleep for other threads; the final assert fails the test if the condition never held.
        for (i in 0 until 40) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun theDoneTaskShowsOriginAndResultInTheBeforeAfterPlayer() {
        // Seed 89 gives this task's file its own contents.
        val done = doneTask("t-compare", 89)

        val controller = screenOf(VideoEnhancerActivity.createIntent(context, done)).setup()
        val screen = controller.get()
        // Waits for both the downloaded result and the visible slider before reading the slider's
        // players.
        app.aitools.waitFor { task("t-compare")!!.isResultVideoDownloaded() && screen.binding.videoSlider.visibility == View.VISIBLE }
        val result = Uri.parse(task("t-compare")!!.enhancePath!!)
        val slider = screen.binding.videoSlider
        // The slider's player manager holds the before and after players.
        val players = BeforeAfterVideoSlider.playerManagerOf(slider)
        val seekbar = slider.requireViewById<SeekBar>(R.id.seekbar)

        // The original loads at once; the result once the slider has measured itself.
        assertEquals(Uri.parse(done.originPath), players.beforePlayer.currentMediaItem!!.localConfiguration!!.uri)
        advanceUntil { players.afterPlayer.currentMediaItem != null }
        assertEquals(result, players.afterPlayer.currentMediaItem!!.localConfiguration!!.uri)
        // The save button is ready (save row, no limit row, no counter while no remaining count is loaded), and compare is offered.
        assertTrue(screen.binding.btnSave.isEnabled)
        assertEquals(View.VISIBLE, screen.binding.btnSave.views.saveAvailable.visibility)
        assertEquals(View.GONE, screen.binding.btnSave.views.reachLimit.visibility)
        assertEquals(View.GONE, screen.binding.btnSave.views.counter.visibility)
        assertEquals(View.VISIBLE, screen.binding.viewModeSelector.binding.compareButton.visibility)
        // It opens in compare mode: the divider halfway, the result heard.
        assertEquals(5000, seekbar.progress)
        assertSame(players.afterPlayer, players.activePlayer())

        // Origin mode moves the divider to the seekbar's maximum, makes the before player active
        // and audible, and silences the after player.
        screen.binding.viewModeSelector.requireViewById<View>(R.id.layout_origin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(seekbar.max, seekbar.progress)
        assertSame(players.beforePlayer, players.activePlayer())
        assertEquals(1f, players.beforePlayer.volume)
        assertEquals(0f, players.afterPlayer.volume)
        // The volume icon mutes, and a second tap turns the sound back on.
        val volume = slider.requireViewById<View>(R.id.icVolume)
        // Muting sets the active player's volume to 0.
        volume.performClick()
        assertEquals(0f, players.beforePlayer.volume)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        volume.performClick()
        assertEquals(1f, players.beforePlayer.volume)

        // Play starts both players together; pausing the screen stops them.
        slider.requireViewById<View>(R.id.icPlayPause).performClick()
        assertTrue(players.beforePlayer.playWhenReady && players.afterPlayer.playWhenReady)
        // Pausing the activity stops both players.
        controller.pause()
        assertTrue(!players.beforePlayer.playWhenReady && !players.afterPlayer.playWhenReady)

        // Result mode puts the divider at 0 and makes the after player active.
        slider.setMode(ViewMode.RESULT)
        assertEquals(0, seekbar.progress)
        assertSame(players.afterPlayer, players.activePlayer())
    }

    @Test
    fun savingTheResultOpensTheSaveSheetOnTheGalleryVideo() {
        // Paid, so saving skips the tier picker and opens the sheet directly.
        premium(true)
        val screen = screenOf(VideoEnhancerActivity.createIntent(context, doneTask("t-sheet", 53))).setup().get()

        waitFor { screen.binding.btnSave.takeIf { it.isEnabled } }!!.views.saveAvailable.performClick()

        val sheet = waitFor { screen.supportFragmentManager.findFragmentByTag(VideoEnhancerActivity.SAVE_SHEET) as app.melrotia.SaveVideoResultDialogFragment? }!!
        // The result went into the gallery under its own name, and the sheet holds that entry.
        val name = File(task("t-sheet")!!.enhancePath!!).name
        // The last insert into the external video collection is the saved result, and its display
        // name is the local file's name.
        val insert = shadowOf(context.contentResolver).insertStatements.last { it.uri == android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI }
        assertEquals(name, insert.contentValues.getAsString(android.provider.MediaStore.Video.Media.DISPLAY_NAME))
        // The sheet's uri is a row of that same collection, checked by dropping its last path
        // segment.
        assertEquals(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString(), sheet.videoUri.toString().substringBeforeLast('/'))
        // Once the video is saved, the save button is disabled.
        assertTrue(!screen.binding.btnSave.isEnabled)

        // Share hands the saved video to the chooser; close dismisses the sheet.
        sheet.binding.tvShare.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent whose stream is the saved gallery uri.
        assertEquals(sheet.videoUri, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        sheet.binding.btnClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag(VideoEnhancerActivity.SAVE_SHEET))
    }

    @Test
    fun aFreeUserSavesOnlyAfterPickingATier() {
        // No premium call here, and the previous teardown cleared the flag, so this user is
        // unpaid.
        val screen = screenOf(VideoEnhancerActivity.createIntent(context, doneTask("t-tier", 31))).setup().get()

        waitFor { screen.binding.btnSave.takeIf { it.isEnabled } }!!.views.saveAvailable.performClick()
        // Unpaid and under the daily limit: the tier picker opens and nothing is saved yet.
        val picker = waitFor { screen.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as app.popup.SelectTierDialog? }!!
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag(VideoEnhancerActivity.SAVE_SHEET))

        // Picking a tier closes the picker and goes on to the save sheet.
        picker.requireView().requireViewById<View>(R.id.btn_beautify).performClick()
        assertNotNull(waitFor { screen.supportFragmentManager.findFragmentByTag(VideoEnhancerActivity.SAVE_SHEET) })
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment"))
    }

    @Test
    fun theTaskIsPolledWhileTheScreenIsResumed() {
        val video = File(context.cacheDir, "clip9.mp4").apply { writeBytes(ByteArray(1024)) }
        val base = context.getString(R.string.base_endpoint).trimEnd('/')
        runBlocking { repository.enhanceVideo(EnhanceVideoTask(taskId = "t-poll", signedUrl = "$base/uploads/t-poll", originPath = Uri.fromFile(video).toString(), createdAt = 1L)) }
        app.aitools.waitFor { task("t-poll")?.isVideoUploaded() == true }
        // The task is uploaded but not done, so the screen keeps polling it.
        val controller = screenOf(VideoEnhancerActivity.createIntent(context, task("t-poll")!!)).setup()
        val viewModel = controller.get().viewModel

        val resumed = waitFor { viewModel.pollJob?.takeIf { it.isActive } }!!
        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()
        // Pausing cancels the poll job; resuming starts a new job, a different instance.
        assertTrue(resumed.isCancelled)
        controller.resume()
        val again = waitFor { viewModel.pollJob?.takeIf { it.isActive } }!!
        assertTrue(again !== resumed)
    }

    /** The window of [view] drawn into target/[name].png. */
    private fun screenshot(view: View, name: String) {
        val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aFreeUsersSaveCountsAndAtTheDailyLimitTheNextGetsTheLimitSheetAndNoSave() {
        // The shipped daily-limit config allows one enhanced video a day: a free user saves one through the tier picker.
        val first = screenOf(VideoEnhancerActivity.createIntent(context, doneTask("t-first", 37))).setup().get()
        waitFor { first.binding.btnSave.takeIf { it.isEnabled } }!!.views.saveAvailable.performClick()
        // Waits until the dialog's view is laid out, so the screenshot shows it drawn.
        val tiers = waitFor { (first.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as app.popup.SelectTierDialog?)?.takeIf { it.view?.isLaidOut == true } }!!
        screenshot(tiers.requireDialog().window!!.decorView, "video-tier-sheet")
        tiers.requireView().requireViewById<View>(R.id.btn_beautify).performClick()
        assertNotNull(waitFor { first.supportFragmentManager.findFragmentByTag(VideoEnhancerActivity.SAVE_SHEET) })
        // The save made through the tier picker raised the enhanceVideo save counter to 1.
        assertEquals(1, AppBridge.readSaveCounter().enhanceVideo)
        val screen = screenOf(VideoEnhancerActivity.createIntent(context, doneTask("t-limit", 29))).setup().get()

        // At the limit the save button shows its reach-limit row in place of the save row; tapping it refuses the save.
        val button = waitFor { screen.binding.btnSave.takeIf { it.isEnabled } }!!
        assertEquals(View.VISIBLE, button.views.reachLimit.visibility)
        assertEquals(View.GONE, button.views.saveAvailable.visibility)
        // The limit row says so in words.
        assertEquals("Daily limit reached", (button.views.reachLimit.getChildAt(0) as android.widget.TextView).text.toString())
        screenshot(screen.window.decorView, "video-limit-row")
        button.views.reachLimit.performClick()
        val limit = waitFor { screen.supportFragmentManager.fragments.firstOrNull { it is app.popup.DailyLimitDialog }?.view }!!
        // 1/1 reads as one save used of the one allowed.
        assertEquals("Daily limit: 1/1", limit.requireViewById<android.widget.TextView>(R.id.des).text.toString())
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment"))
        // Nothing was saved, and neither the tier picker nor the save sheet opened.
        assertEquals(null, screen.viewModel.savedVideo.value)
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag(VideoEnhancerActivity.SAVE_SHEET))
    }
}
