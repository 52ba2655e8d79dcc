/*
 * Maps each non-null request value to a loaded image state and passes it to updateState; mapLatest
 * cancels any load still running once a newer request arrives.
 */
package app.painting

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun AssetThumbnailPainter.painterCollectCoroutine() {
    snapshotFlow { request.value }
        .filterNotNull()
        .mapLatest { thumbnailRequestCollector(it) }
        .collect { updateState(it) }
}
