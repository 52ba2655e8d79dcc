package media

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import android.net.Uri
import java.nio.ByteBuffer
import java.io.File
import kotlin.math.roundToInt

object MediaUtils {
    /**
     * The input is in milliseconds. For example, 3723456 gives 1 hour, 2 minutes, 3 seconds and
     * 456 ms, printed as "1:02:03.456".
     */
    fun formatTime(time: Float): String {
        val totalSeconds = time.roundToInt() / 1000
        // This is rounded to the nearest millisecond before splitting, so 999.6 carries into the seconds.
        val ms = time.roundToInt() % 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600

        return with(java.util.Formatter()) {
            // The hours field appears only from one hour up; shorter times print as minutes and
            // seconds.
            return@with if (hours > 0) {
                format(
                    "%d:%02d:%02d.%03d",
                    hours,
                    minutes,
                    seconds,
                    ms,
                )
            } else {
                format(
                    "%02d:%02d.%03d",
                    minutes,
                    seconds,
                    ms,
                )
            }.toString()
        }
    }

    fun createTempVideoFile(context: Context): File {
        val filename = "temp_file_" + System.currentTimeMillis().toString()
        val storageDir =
            File("${context.filesDir.absolutePath}/video_enhancer")
        // mkdir makes a single level; filesDir always exists, so this one level is enough.
        if (!storageDir.exists()) {
            storageDir.mkdir()
        }
        // createTempFile adds its own unique part to the name, so two calls in the same
        // millisecond still get different files.
        return File.createTempFile(filename, ".mp4", storageDir)
    }

    /**
     * Copies the samples of the video at [path] from [startMs] to [endMs] into an mp4 at [output],
     * without re-encoding, their times starting at zero. Gives back the output's uri, or null when
     * the video can't be read.
     */
    fun trimVideo(startMs: Long, endMs: Long, path: String, output: String): Uri? = try {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(path)
            val muxer = MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            try {
                val tracks = (0 until extractor.trackCount).associateWith { muxer.addTrack(extractor.getTrackFormat(it)) }
                tracks.keys.forEach { extractor.selectTrack(it) }
                // The copy starts at the sync sample before the start, so the first frames decode.
                extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                val firstUs = extractor.sampleTime
                val buffer = ByteBuffer.allocate(4 shl 20)
                val info = MediaCodec.BufferInfo()
                muxer.start()
                while (tracks.isNotEmpty()) {
                    val size = extractor.readSampleData(buffer, 0)
                    if (size < 0 || extractor.sampleTime > endMs * 1000) break
                    info.set(0, size, maxOf(0L, extractor.sampleTime - firstUs), extractor.sampleFlags)
                    muxer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, info)
                    extractor.advance()
                }
                muxer.stop()
                if (tracks.isEmpty()) null else Uri.fromFile(File(output))
            } finally {
                muxer.release()
            }
        } finally {
            extractor.release()
        }
    } catch (e: Exception) {
        null
    }
}
