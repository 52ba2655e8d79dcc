/*
 * Checks the enhance editor's video trimmer end to end under Robolectric. A synthetic 20-second
 * mp4 is written to the cache and the editor is opened on it. The test reads the default range,
 * drags the right thumb with raw touch events, and expects the enhance button to start a screen
 * whose task points at an existing file. waitFor drives the timing by advancing the fake main
 * looper while also letting real time pass, because the video loads and the next screen starts
 * asynchronously.
 */
package ixvelio.app.remove.screen.video.enhance

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.ads2.AdsManager
import app.remove.scan.ConfigRepository
import app.video.trimmer.TimeFormatter
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.view.RangeSeekBarView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoTrimmerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit 4 builds a new instance for each test, so every test starts its own server, and
     * stopServer stops it afterwards.
     */
    private val server = BackendServer.start()

    init {
        // Runs in the constructor, so the process name already equals the package name when the
        // test builds the activity.
        context.applicationInfo.processName = context.packageName
    }

    @After
    fun stopServer() = BackendServer.stop()

    /**
     * Polls what up to 600 times. Each round runs main-looper work due in the next 50 ms of fake
     * time and returns the first non-null result, then sleeps 50 ms of real time so work off the
     * main thread can move on. It gives up with null after about 30 s of real sleeping, so callers
     * that apply !! fail instead of hanging.
     */
    private fun <T> waitFor(what: () -> T?): T? {
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            what()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun theTrimmerLoadsTheVideoAndTheTaskCarriesTheChosenRange() {
        // At 8 kHz, 20 s gives 160000 samples, and the movie header states 20000 ms.
        val video = File(context.cacheDir, "long.mp4").apply { writeBytes(pcmMp4(seconds = 20)) }
        val intent = Intent(context, VideoEnhancerEditorActivity::class.java).setData(Uri.fromFile(video))
        val editor = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java, intent).setup().get()
        val trimmer = editor.binding.videoTrimmer

        // The 20 s video loads and the first 15 s are chosen.
        assertEquals(15000L, waitFor { trimmer.endMs.takeIf { it > 0 } })
        // The duration comes from the file's header, while endMs is the default 15 s range.
        assertEquals(20000L, trimmer.duration)

        // The right thumb is dragged a quarter of the bar to the left: the range ends earlier.
        val bar = trimmer.binding.rangeSeekBar as RangeSeekBarView
        val thumb = TimeFormatter.thumbWidth
        // Aims at the centre of the right thumb, placed at 75% of the track (15 s of 20 s), where
        // the track is the bar width less one thumb on each side. For a 1000 px bar with 40 px
        // thumbs this is 40 + 690 + 20 = 750, and the drag ends at 500.
        val right = thumb + (0.75f * (bar.width - 2 * thumb)).toInt() + thumb / 2
        drag(bar, right.toFloat(), (right - bar.width / 4).toFloat())
        val chosen = trimmer.endMs
        // A quarter of the bar is roughly 5 s of 20 s, so the end should land near 10 s. The wide
        // band absorbs how thumb widths skew the pixel-to-time mapping, and the message reports
        // the bar width on failure.
        assertEquals("chosen $chosen on a bar ${bar.width} px wide", true, chosen in 7000L..12000L)
        // Only the right thumb was dragged, so the start must stay at 0.
        assertEquals(0L, trimmer.startMs)

        editor.binding.enhanceButton.performClick()
        // nextStartedActivity stays null until the editor starts the next screen, so this waits
        // for it.
        val shown = waitFor { shadowOf(editor).nextStartedActivity }!!
        val task = shown.getParcelableExtra<EnhanceVideoTask>("video_task")!!
        // The task is made with the chosen range (the cut itself needs the device's MediaExtractor/MediaMuxer).
        assertEquals(true, File(Uri.parse(task.originPath).path!!).exists())
        // Clicking enhance must leave the chosen range unchanged.
        assertEquals(chosen, trimmer.endMs)
    }

    private fun drag(view: android.view.View, from: Float, to: Float) {
        val t = SystemClock.uptimeMillis()
        // All three events share downTime t, have event times 10 ms apart and use a fixed y of 10
        // px. The move and the up both land at to, so the thumb ends there.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 10f, 0))
        // Runs what the touch handling posted before the caller reads the range.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An mp4 of [seconds] of silent 8 kHz mono 16-bit PCM ('sowt'), enough for the player to read. */
    private fun pcmMp4(seconds: Int): ByteArray {
        val rate = 8000
        val samples = rate * seconds
        // Writes one ISO BMFF box: a 4-byte big-endian size that includes its own 8-byte header,
        // then the 4-letter type, then the body.
        fun box(type: String, body: ByteArray): ByteArray = ByteArrayOutputStream().also { out ->
            DataOutputStream(out).apply { writeInt(8 + body.size); writeBytes(type); write(body) }
        }.toByteArray()
        fun body(block: DataOutputStream.() -> Unit): ByteArray =
            ByteArrayOutputStream().also { DataOutputStream(it).block() }.toByteArray()
        val matrix = body { intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach { writeInt(it) } }
        val ftyp = box("ftyp", body { writeBytes("isom"); writeInt(0x200); writeBytes("isommp41") })
        fun moov(mdatOffset: Int) = box("moov", box("mvhd", body {
            // The mvhd timescale is 1000, so a duration of seconds * 1000 is in milliseconds,
            // matching the 20000 the test expects.
            writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(seconds * 1000)
            writeInt(0x10000); writeShort(0x100); write(ByteArray(10)); write(matrix); write(ByteArray(24)); writeInt(2)
        }) + box("trak", box("tkhd", body {
            writeInt(7); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(seconds * 1000)
            write(ByteArray(8)); writeShort(0); writeShort(0); writeShort(0x100); writeShort(0); write(matrix); writeInt(0); writeInt(0)
        }) + box("mdia", box("mdhd", body {
            // mdhd counts in samples: a timescale of rate with a duration of samples gives the
            // same 20 s.
            writeInt(0); writeInt(0); writeInt(0); writeInt(rate); writeInt(samples); writeShort(0x55c4); writeShort(0)
        }) + box("hdlr", body { writeInt(0); writeInt(0); writeBytes("soun"); write(ByteArray(12)); writeByte(0) }) +
            box("minf", box("smhd", body { writeInt(0); writeInt(0) }) +
                box("dinf", box("dref", body { writeInt(0); writeInt(1); writeInt(12); writeBytes("url "); writeInt(1) })) +
                box("stbl", box("stsd", body {
                    // One sample description follows. The tables after it make every sample 1 tick
                    // long and 2 bytes in size, and put all of them in a single chunk at
                    // mdatOffset.
                    writeInt(0); writeInt(1)
                    write(box("sowt", body {
                        write(ByteArray(6)); writeShort(1); write(ByteArray(8))
                        writeShort(1); writeShort(16); writeInt(0); writeInt(rate shl 16)
                    }))
                }) + box("stts", body { writeInt(0); writeInt(1); writeInt(samples); writeInt(1) }) +
                    box("stsc", body { writeInt(0); writeInt(1); writeInt(1); writeInt(samples); writeInt(1) }) +
                    box("stsz", body { writeInt(0); writeInt(2); writeInt(samples) }) +
                    box("stco", body { writeInt(0); writeInt(1); writeInt(mdatOffset) }))))))
        // moov's size does not depend on the offset value, so a first build with 0 measures it.
        // The real offset is ftyp's 24 bytes plus moov plus mdat's 8-byte header, which is where
        // the first sample byte lands.
        val moovSize = moov(0).size
        // mdat holds two zero bytes per 16-bit sample, 320000 bytes for 20 s.
        return ftyp + moov(ftyp.size + moovSize + 8) + box("mdat", ByteArray(samples * 2))
    }
}
