package app.remove.scan

import android.content.Context
import android.provider.MediaStore

/**
 * Reads the device's videos from MediaStore.
 */
class FileProvider(val context: Context) {

    companion object {
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        )
    }
}
