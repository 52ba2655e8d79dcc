/*
 * Copies images into a per-template cache folder under the app's files directory and uploads
 * images through the api. resolveImageUri returns a uri already inside that folder as it is.
 * Otherwise it loads the bitmap, writes it there as a PNG temp file and returns that file's uri.
 * uploadImage sends the uri's own file when UrlUtils.isValidPath accepts its path, or first saves
 * the loaded bitmap through the image store.
 */
package app.melvovan

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.tasks2.UrlUtils
import com.bumptech.glide.FileParts
import kotlinx.coroutines.delay
import java.io.File

class MelvoVanImageRepository(
    private val application: Application,
    private val api: ConnectivityMonitor,
    private val imageStore: ImageProcessor
) {

    /**
     * Creates the base cache folder with mkdirs first, because mkdir on the template folder needs
     * its parent to exist. The returned path ends with a slash.
     */
    private fun templateCacheDir(templateId: String): String {
        val baseDir = "${application.filesDir.absolutePath}/images/snap_bg_template_cache/"
        var dirFile = File(baseDir)
        if (!dirFile.exists()) dirFile.mkdirs()
        val templateDir = "${application.filesDir.absolutePath}/images/snap_bg_template_cache/$templateId/"
        dirFile = File(templateDir)
        if (!dirFile.exists()) dirFile.mkdir()
        return templateDir
    }

    suspend fun resolveImageUri(uri: Uri, templateId: String): Uri? {
        var retryCount = 0
        // With maxRetries at 2 the loop runs at most twice. A failed load waits one second before
        // the next try, while a failed save retries at once.
        val maxRetries = 2

        // Copy the image into the template cache, waiting before retrying when it cannot be loaded
        while (retryCount < maxRetries) {
            // This is a substring match on the uri's string form against the cache folder path.
            if (uri.toString().contains(templateCacheDir(templateId))) {
                return uri
            }

            val bitmap = imageStore.loadBitmap(uri)
            if (bitmap != null) {

                // createTempFile gives each copy a new file, so copies made at once never share one.
                val tempFile = File.createTempFile("temp_", ".png", File(templateCacheDir(templateId)))
                val savedUri = saveBitmapToFile(bitmap, tempFile.path, Bitmap.CompressFormat.PNG)
                if (savedUri != null) return savedUri
            } else {
                delay(1000)
            }

            retryCount++
        }

        // Reached only when both attempts fail to load or save the bitmap.
        return null
    }

    /** Writes the bitmap to [path] and returns its file uri, or null when writing fails. */
    private fun saveBitmapToFile(bitmap: Bitmap, path: String, format: Bitmap.CompressFormat): Uri? =
        runCatching { File(path).outputStream().use { bitmap.compress(format, 100, it) }; Uri.fromFile(File(path)) }.getOrNull()

    suspend fun uploadImage(imageUri: Uri): Any {
        val file: File = if (UrlUtils.isValidPath(imageUri.getPath())) {
            File(imageUri.getPath() ?: "")
        } else {
            // Throws when the bitmap cannot be loaded.
            val bitmap = imageStore.loadBitmap(imageUri)!!
            val savedUri = imageStore.saveBitmap(bitmap, format = Bitmap.CompressFormat.PNG)
            File(savedUri ?: "")
        }
        return api.uploadImage(FileParts.create(file, "image"), null, null).body()!!
    }
}
