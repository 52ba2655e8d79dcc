/*
 * Runs the thumbnail load for one request on the IO dispatcher and returns the resulting image
 * state.
 */
package app.painting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media2.MediaAsset

internal suspend fun AssetThumbnailPainter.thumbnailRequestCollector(request: MediaAsset): PickerImageState =
    withContext(Dispatchers.IO) { thumbnailLoadCoroutine(request) }
