package assetpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.foundation.Image
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ixvelio.app.remove.R
import app.painting.AssetThumbnailPainter
import app.painting.ThumbnailMode
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import kotlinx.coroutines.flow.update

/**
 * The asset picker's screen: the albums as a row of names (the selected one dark), then the
 * selected album's assets in three columns, each drawn by its [AssetThumbnailPainter] (MediaStore's
 * thumbnail, faded in), led by a camera cell when the config offers the camera; tapping an asset picks it.
 */
@Composable
fun AssetPickerContainerV2(activity: AssetPickerActivity) {
    val viewModel = activity.getViewModel()
    val uiState by viewModel.uiStateFlow.collectAsState()
    val assets = viewModel.assetsFlow.collectAsLazyPagingItems()
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().background(Color.White)) {
        LazyRow {
            items(uiState.albums) { album ->
                Text(
                    text = album.name,
                    color = if (album == uiState.selectedAlbum) Color.Black else Color.Gray,
                    modifier = Modifier.padding(12.dp).clickable { viewModel.selectedAlbumState.update { album } },
                )
            }
        }
        LazyVerticalGrid(columns = GridCells.Fixed(3)) {
            // The camera cell leads the grid when the caller's config offers it.
            if (uiState.config.showCameraOption) item {
                Text(
                    text = stringResource(R.string.common_camera),
                    modifier = Modifier.padding(1.dp).aspectRatio(1f).background(Color.LightGray)
                        .testTag("camera_item").clickable { activity.startCamera() }.padding(12.dp),
                )
            }
            items(assets.itemCount) { index ->
                val asset = assets[index] ?: return@items
                val thumbnail = remember(asset) { AssetThumbnailPainter(context, ThumbnailMode.List).apply { request.value = asset } }
                Image(
                    painter = thumbnail,
                    contentDescription = asset.name,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.padding(1.dp).aspectRatio(1f).background(Color.LightGray)
                        .testTag("asset_${asset.id}").clickable { activity.onAssetPicked(asset) },
                )
            }
        }
    }
}
