package app.painting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.dialog.binding.Album
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.LocalImagePickerDelegate
import ixvelio.app.remove.screen.picker.MediaPermissionHandler
import ixvelio.app.remove.screen.picker.MediaPermissionStatus
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import media2.MediaAsset
import progress.LocalProgressController
import progress.ProgressController
import state.PickupImageState
import theme.PrimaryText

/**
 * The asset picker's screen (the first commit's PickerContent.java calls it as app.util3's PickerScreen):
 * the first commit's [PickerContent] over the view model's assets, with the callbacks PickerContent.java
 * hands over: back finishes ([AssetPickerActivityFactories] kind 3), the camera, a tapped asset
 * ([AssetPickerActivityCallbacks] kind 5), the guide's count button (a multiple pick) and the
 * update-permission prompt. PickerContent.java provides the activity's media access and busy state.
 */
@Composable
fun PickerScreen(
    viewModel: AssetPickerViewModel,
    onExit: () -> Any?,
    onCameraClick: () -> Any?,
    onAssetClick: (Any?) -> Any?,
    onCreateClick: () -> Any?,
    onUpdatePermissionClick: () -> Any?,
) {
    val assets = viewModel.assetsFlow.collectAsLazyPagingItems()
    PickerContent(
        viewModel = viewModel,
        assets = assets,
        onExit = { onExit() },
        onCameraClick = { onCameraClick() },
        onExpandClick = viewModel::selectAlbum,
        onAssetClick = { onAssetClick(it) },
        onUpdatePermissionClick = { onUpdatePermissionClick() },
        onCreateClick = { onCreateClick() },
    )
}

/** The picker's top bar: back and the screen's title. */
@Composable
internal fun PickerTopBar(uiState: UiState, onExit: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).statusBarsPadding().height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onExit, modifier = Modifier.testTag("picker_back")) {
            Icon(painter = painterResource(R.drawable.ic_baseline_arrow_back_24), contentDescription = null, tint = PrimaryText)
        }
        Text(text = stringResource(R.string.asset_picker_title), color = PrimaryText, style = MaterialTheme.typography.titleMedium)
    }
}

/** A picked asset in the multiple-pick guide's row; its remove badge takes it out of the pick. */
@Composable
internal fun SelectedAssetItem(asset: MediaAsset, selectionType: SelectionType, onRemoveClick: () -> Unit) {
    val context = LocalContext.current
    val thumbnail = remember(asset) { AssetThumbnailPainter(context, ThumbnailMode.List).apply { request.value = asset } }
    Box(modifier = Modifier.padding(4.dp).size(64.dp)) {
        Image(painter = thumbnail, contentDescription = asset.name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize().background(Color.LightGray))
        Image(
            painter = painterResource(R.drawable.asset_picker_selected_item_remove),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd).size(20.dp).testTag("selected_remove_${asset.id}").clickable { onRemoveClick() },
        )
    }
}

/**
 * The picker grid's cells: the album tabs across the grid, the camera cell when the config offers
 * it, then the album's assets. In a multiple pick a tapped asset is added (up to the maximum) or,
 * when already picked, taken out, and a picked one shows its place in the pick; a spacer at the end
 * keeps the last row clear of the guide.
 */
internal fun LazyGridScope.pickerGridItems(
    uiState: UiState,
    assets: LazyPagingItems<MediaAsset>,
    selectedAssets: List<MediaAsset>,
    pickupImageState: PickupImageState,
    permissionState: MediaPermissionStatus,
    imagePickerDelegate: MediaPermissionHandler,
    onAlbumTabClick: (Album) -> Unit,
    onAssetClick: (MediaAsset) -> Unit,
    onCameraClick: () -> Unit,
    onExpandClick: (Album) -> Unit,
    onRemoveSelectedItemClick: (MediaAsset) -> Unit,
) {
    if (uiState.albums.isNotEmpty()) {
        item(key = "AlbumTab", span = { GridItemSpan(maxLineSpan) }) {
            AlbumTabRow(selectedAlbum = uiState.selectedAlbum, albums = uiState.albums, onTabSelect = onAlbumTabClick)
        }
    }
    if (uiState.config.showCameraOption) {
        item(key = "CameraItem") {
            Text(
                text = stringResource(R.string.common_camera),
                modifier = Modifier.aspectRatio(1f).background(Color.LightGray).testTag("camera_item").clickable { onCameraClick() }.padding(12.dp),
            )
        }
    }
    val multiple = uiState.config.selectionType as? SelectionType.Multiple
    items(assets.itemCount) { index ->
        val asset = assets[index] ?: return@items
        val context = LocalContext.current
        val thumbnail = remember(asset) { AssetThumbnailPainter(context, ThumbnailMode.List).apply { request.value = asset } }
        val order = selectedAssets.indexOfFirst { it.id == asset.id }
        Box(
            modifier = Modifier.aspectRatio(1f).background(Color.LightGray).testTag("asset_${asset.id}").clickable {
                when {
                    multiple == null -> onAssetClick(asset)
                    order >= 0 -> onRemoveSelectedItemClick(asset)
                    selectedAssets.size < multiple.max -> onAssetClick(asset)
                }
            },
        ) {
            Image(painter = thumbnail, contentDescription = asset.name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            if (multiple != null) {
                Image(
                    painter = painterResource(if (order >= 0) R.drawable.asset_picker_item_checked else R.drawable.asset_picker_item_uncheck),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).size(20.dp),
                )
                if (order >= 0) Text(text = "${order + 1}", color = Color.White, modifier = Modifier.align(Alignment.TopStart).padding(8.dp))
            }
        }
    }
    if (multiple != null) {
        item(key = "SpacerBottom", span = { GridItemSpan(maxLineSpan) }) { Spacer(Modifier.height(160.dp)) }
    }
}
