/*
 * Downloads a video from the given URL and streams it to a timestamp-named .mp4 under the app's
 * files directory, returning that path.
 */
package app.remove.scan

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class VideoDownloadAction(private val downloader: RemoteDataSource, private val url: String) {
    suspend operator fun invoke(): String? {
        val response = downloader.api.downloadVideo(url)
        // A missing body returns null before any folder or file is created.
        val body = response.body() ?: return null
        val folderPath = downloader.context.filesDir.absolutePath + "/videos"
        val folder = File(folderPath)
        if (!folder.exists()) {
            folder.mkdir()
        }
        val outputFilePath = "$folderPath/${System.currentTimeMillis()}.mp4"
        var inputStream: InputStream? = null
        try {
            inputStream = body.byteStream()
            FileOutputStream(outputFilePath).use { outputStream ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                // Copies 4 KB chunks until read signals end of stream with -1.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
            }
            return outputFilePath
        } finally {
            inputStream?.close()
        }
    }
}
