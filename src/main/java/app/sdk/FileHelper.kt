package app.sdk

import android.content.Context
import java.io.File
import java.io.OutputStream

/** File helpers of the video export: the app context, and copying a file into a stream. */
class FileHelper(val context: Context) {
    companion object {
        @JvmStatic
        fun copy(output: OutputStream, source: File) {
            source.inputStream().use { it.copyTo(output) }
        }
    }
}
