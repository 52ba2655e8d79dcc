package media

import android.content.Context
import java.io.File
import kotlin.math.roundToInt

object MediaUtils {
    /**
     * The input is in milliseconds. For example, 3723456 gives 1 hour, 2 minutes, 3 seconds and
     * 456 ms, printed as "1:02:03.456".
     */
    fun formatTime(time: Float): String {
        val totalSeconds = (time / 1000f).toInt()
        // This is rounded rather than truncated, so 999.6 gives 1000 and prints four digits.
        val ms = (time % 1000f).roundToInt()
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600

        return with(java.util.Formatter()) {
            // The hours field appears only from one hour up; shorter times print as minutes and
            // seconds.
            return@with if (hours > 0) {
                format(
                    "%d:%02d:%02d.%02d",
                    hours,
                    minutes,
                    seconds,
                    ms,
                )
            } else {
                format(
                    "%02d:%02d.%02d",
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

}
