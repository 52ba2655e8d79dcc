package ixvelio.app.remove.screen.video.enhance

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import app.aitools.waitFor
import app.remove.scan.ConfigRepository
import app.video.trimmer.ViewMode
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BeforeAfterPlayerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()
    private val repository: ConfigRepository get() = GlobalContext.get().get()

    init {
        context.applicationInfo.processName = context.packageName
    }

    @After
    fun stopServer() = BackendServer.stop()

    private fun task(id: String) = runBlocking { repository.loadTask(id) }

    /** Runs the main looper's clock forward until the condition holds (the slider polls once a second). */
    private fun advanceUntil(condition: () -> Boolean) {
        for (i in 0 until 40) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun theDoneTaskShowsOriginAndResultInTheBeforeAfterPlayer() {
        val video = File(context.cacheDir, "origin.mp4").apply { writeBytes(ByteArray(2048) { (it % 89).toByte() }) }
        val base = context.getString(R.string.base_endpoint).trimEnd('/')
        val task = EnhanceVideoTask(taskId = "t-compare", signedUrl = "$base/uploads/t-compare", originPath = Uri.fromFile(video).toString(), createdAt = 1L)
        runBlocking { repository.enhanceVideo(task) }
        waitFor { task("t-compare")?.isVideoUploaded() == true }
        runBlocking { repository.saveCompletedTask(task("t-compare")!!.toCompletedTask("$base/uploads/t-compare")) }

        val controller = Robolectric.buildActivity(VideoEnhancerActivity::class.java, VideoEnhancerActivity.createIntent(context, task("t-compare")!!)).setup()
        val screen = controller.get()
        waitFor { task("t-compare")!!.isResultVideoDownloaded() && screen.binding.videoSlider.visibility == View.VISIBLE }
        val result = Uri.fromFile(File(task("t-compare")!!.enhancePath!!))
        val slider = screen.binding.videoSlider
        val players = BeforeAfterVideoSlider.playerManagerOf(slider)
        val seekbar = slider.requireViewById<SeekBar>(R.id.seekbar)

        // The original loads at once; the result once the slider has measured itself.
        assertEquals(Uri.fromFile(video), players.beforePlayer.currentMediaItem!!.localConfiguration!!.uri)
        advanceUntil { players.afterPlayer.currentMediaItem != null }
        assertEquals(result, players.afterPlayer.currentMediaItem!!.localConfiguration!!.uri)
        // It opens in compare mode: the divider halfway, the result heard.
        assertEquals(5000, seekbar.progress)
        assertSame(players.afterPlayer, players.activePlayer())

        screen.binding.viewModeSelector.requireViewById<View>(R.id.layout_origin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(seekbar.max, seekbar.progress)
        assertSame(players.beforePlayer, players.activePlayer())
        assertEquals(1f, players.beforePlayer.volume)
        assertEquals(0f, players.afterPlayer.volume)

        // Play starts both players together; pausing the screen stops them.
        slider.requireViewById<View>(R.id.icPlayPause).performClick()
        assertTrue(players.beforePlayer.playWhenReady && players.afterPlayer.playWhenReady)
        controller.pause()
        assertTrue(!players.beforePlayer.playWhenReady && !players.afterPlayer.playWhenReady)

        slider.setMode(ViewMode.RESULT)
        assertEquals(0, seekbar.progress)
        assertSame(players.afterPlayer, players.activePlayer())
    }
}
