/*
 * Loads one asset's thumbnail and returns it as an image state: SuccessState wrapping a
 * low-filter-quality BitmapPainter, or ErrorImageState holding the exception's message.
 * LoadingState is reported through updateState before any loading starts. On Android Q and later
 * the content resolver builds the thumbnail from the uri at a requested size. Earlier versions
 * fetch a stored video or image thumbnail, chosen by the uri's MIME type.
 */
package app.painting

import android.os.Build
import android.provider.MediaStore
import android.util.Size
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import media2.MediaAsset

internal suspend fun AssetThumbnailPainter.thumbnailLoadCoroutine(
    request: MediaAsset,
): PickerImageState {
    return try {
        updateState(LoadingState.LOADING)
        val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver.loadThumbnail(
                request.uri,
                run {
                    // Sizes come from the screen width in pixels: on a 1080-pixel-wide screen,
                    // List asks for 360 by 360 and Grid for 1080 by 1080, and integer division
                    // drops any remainder.
                    val width = context.resources.displayMetrics.widthPixels
                    when (thumbnailMode) {
                        ThumbnailMode.List -> {
                            val size = width / 3
                            Size(size, size)
                        }

                        ThumbnailMode.Grid -> Size(width, width)
                    }
                },
                null,
            )
        } else if (context.contentResolver.getType(request.uri)?.startsWith("video/") == true) {
            // Before Android Q this uses the video or image thumbnail lookup by media id, not the uri.
            MediaStore.Video.Thumbnails.getThumbnail(
                context.contentResolver,
                request.id,
                when (thumbnailMode) {
                    // List uses the small MINI_KIND thumbnail and Grid uses FULL_SCREEN_KIND; the
                    // image branch below follows the same rule.
                    ThumbnailMode.List -> MediaStore.Video.Thumbnails.MINI_KIND
                    ThumbnailMode.Grid -> MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
                },
                null
            )
        } else {
            MediaStore.Images.Thumbnails.getThumbnail(
                context.contentResolver,
                request.id,
                when (thumbnailMode) {
                    ThumbnailMode.List -> MediaStore.Images.Thumbnails.MINI_KIND
                    ThumbnailMode.Grid -> MediaStore.Images.Thumbnails.FULL_SCREEN_KIND
                },
                null
            )
        }

        // A null bitmap throws here and ends in the error state, like any other exception from the
        // loading calls.
        SuccessState(BitmapPainter(bitmap!!.asImageBitmap(), filterQuality = FilterQuality.Low))
    } catch (e: Exception) {
        e.printStackTrace()
        // orEmpty keeps the stored message non-null when the exception has none.
        ErrorImageState(e.message.orEmpty())
    }
}
