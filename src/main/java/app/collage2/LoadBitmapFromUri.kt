package app.collage2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Size
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Size as CoilSize
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads a bitmap from a URI using Coil and shows it in the frame.
 * A failed load leaves the frame unchanged.
 */
internal suspend fun CollageFrameView.loadBitmapFromUri(uri: Uri) {
    // Decoding happens before any state changes, so a failed or non-bitmap load leaves the
    // previous image, size and filter in place.
    val bitmap = loadBitmapOrNull(uri)
    if (bitmap != null) {
        loadedImage = Pair(uri, bitmap)
        imageSize = Size(bitmap.width, bitmap.height)
        frameSize?.let { fitImageToFrame(it.width, it.height, resetView = true) }
        // With a filter set, the filter path supplies the displayed bitmap; the raw bitmap is
        // shown directly only when no filter exists.
        filterEffect?.let { CollageFrameView.applyFilterEffect(this, it) } ?: CollageFrameView.imageViewOf(this).setBitmap(bitmap)
    }
}

/**
 * Resumes with null on error or when the result is not a BitmapDrawable, so callers never see an
 * exception from the load itself.
 */
private suspend fun CollageFrameView.loadBitmapOrNull(uri: Uri): Bitmap? = suspendCancellableCoroutine { continuation ->
    val widthPixels = context.resources.displayMetrics.widthPixels

    // Square request sized to the screen width
    val request = ImageRequest.Builder(context)
        .data(uri)
        .size(CoilSize(widthPixels, widthPixels))
        .target(
            onSuccess = { result ->
                continuation.resume((result as? BitmapDrawable)?.bitmap)
            },
            onError = { continuation.resume(null) }
        )
        .build()

    // Enqueued rather than executed; the continuation resumes from the target callbacks once Coil
    // finishes.
    context.imageLoader.enqueue(request)
}
