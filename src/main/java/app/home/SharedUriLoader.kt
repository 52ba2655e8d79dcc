package app.home

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.home.HomeComposeActivity
import java.io.File

/**
 * Copies the shared content into the app's cache, so the editor keeps it after the sender's read
 * grant ends; null when the content can't be read.
 */
internal class SharedUriLoader(
    private val activity: HomeComposeActivity,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Uri? {

    override suspend fun invoke(scope: CoroutineScope): Uri? = runCatching {
        val file = File(activity.cacheDir, "shared_" + System.currentTimeMillis() + ".jpg")
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        Uri.fromFile(file)
    }.getOrNull()
}
