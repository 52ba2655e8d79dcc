package app.remove.scan

import android.content.Context
import coil.ImageLoader
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest

/**
 * Loads remote images into the image cache ahead of the screens that show them (the limited
 * deal's backgrounds and banner), so they appear without a wait.
 */
class ImagePreloader(private val context: Context) {
    private var loader: ImageLoader? = null
    private val requests = ArrayList<Disposable>()

    /** Cancels the loads still running from an earlier round. */
    fun reset() {
        requests.forEach { it.dispose() }
        requests.clear()
    }

    /** Takes the app's image loader for the loads that follow. */
    fun prepare() {
        loader = context.imageLoader
    }

    /** Starts loading [url] into the cache. */
    fun preload(url: String) {
        val imageLoader = loader ?: context.imageLoader.also { loader = it }
        requests.add(imageLoader.enqueue(ImageRequest.Builder(context).data(url).build()))
    }
}
