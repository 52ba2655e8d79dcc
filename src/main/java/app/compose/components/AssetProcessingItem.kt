package app.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.compose.editor.FailedState
import app.compose.editor.LoadingState
import coil.compose.AsyncImage
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import media2.MediaAsset
import status.ProcessingStatus

/**
 * Written from its caller (app.compose.editor.TaskItemContentCallback kind 0, one row per picked
 * photo of a template): the photo, its cut-out once the background is removed, a spinner while it
 * is being removed and the failure's message when it failed.
 */
@Composable
fun AssetProcessingItem(asset: MediaAsset, status: ProcessingStatus, removedImageData: RemovedImageData?, modifier: Modifier) {
    Box(modifier.size(72.dp), contentAlignment = Alignment.Center) {
        AsyncImage(
            model = removedImageData?.rmbgUri ?: asset.uri,
            contentDescription = null,
            modifier = Modifier.size(72.dp),
            contentScale = ContentScale.Crop,
        )
        when (status) {
            is LoadingState -> CircularProgressIndicator(Modifier.size(24.dp))
            is FailedState -> Text(status.message)
        }
    }
}
