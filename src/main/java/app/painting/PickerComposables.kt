/*
 * Builds the Compose screen of an image picker: a row of album tabs, a three-column asset grid, a
 * panel for multiple selection, and permission prompts. PickerContent collects the view model's UI
 * state, selected assets and delegate state, then passes them as plain values into
 * SelectionBottomBar together with callbacks. Album selection and asset removal go back to the
 * view model, and every other action is forwarded to the caller. SelectionBottomBar also reads
 * permission status from LocalImagePickerDelegate and loading state from LocalProgressController
 * instead of taking them as parameters. None of these composables remembers state of its own:
 * values flow down and events flow up as lambdas.
 */
package app.painting

import app.dialog.binding.Album
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.flow.asStateFlow
import loading.LoadingOverlay
import state.PickupImageState
import progress.LocalProgressController
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.LocalImagePickerDelegate
import ixvelio.app.remove.screen.picker.PartiallyGranted
import media2.MediaAsset as ApiTypeAsset
import ixvelio.app.remove.screen.picker.data.SelectionType
import theme.InfoBackground
import theme.PrimaryText
import kotlin.math.max

/**
 * Album tabs sit in a fixed 46 dp strip aligned to its bottom-start corner. The indicator and
 * divider lambdas are empty, so a tab's selected flag is the only visual sign of which album is
 * chosen.
 */
@Composable
fun AlbumTabRow(
    selectedAlbum: Album?,
    albums: List<Album>,
    onTabSelect: (Album) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxWidth().height(46.dp),
        contentAlignment = Alignment.BottomStart,
    ) {
        ScrollableTabRow(
            selectedTabIndex = max(albums.indexOf(selectedAlbum), 0),
            edgePadding = 4.dp,
            indicator = {},
            divider = {},
        ) {
            albums.forEach { album ->
                Tab(
                    selected = album == selectedAlbum,
                    onClick = { onTabSelect(album) },
                    text = { Text(text = album.name) },
                )
            }
        }
    }
}

/**
 * Scaffold's inner padding is handed to SelectionBottomBar so the body starts below PickerTopBar
 * instead of under it.
 */
@Composable
internal fun PickerContent(
    viewModel: AssetPickerViewModel,
    assets: LazyPagingItems<ApiTypeAsset>,
    onExit: () -> Unit,
    onCameraClick: () -> Unit,
    onExpandClick: (Album) -> Unit,
    onAssetClick: (ApiTypeAsset) -> Unit,
    onUpdatePermissionClick: () -> Unit,
    onCreateClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val uiState by viewModel.uiStateFlow.collectAsState()
    // selectedAssetsState is turned into a read-only flow before it is collected, so this screen
    // can read the selection but cannot write it.
    val selectedAssets by viewModel.selectedAssetsState.asStateFlow().collectAsState()
    val pickupImageState by viewModel.delegate.getDelegateState().collectAsState()
    Scaffold(
        modifier = modifier,
        topBar = { PickerTopBar(uiState = uiState, onExit = onExit) },
    ) { paddingValues ->
        SelectionBottomBar(
            pickupImageState = pickupImageState,
            uiState = uiState,
            selectedAssets = selectedAssets,
            assets = assets,
            onAlbumTabClick = viewModel::selectAlbum,
            onAssetClick = onAssetClick,
            onCameraClick = onCameraClick,
            onExpandClick = onExpandClick,
            onUpdatePermissionClick = onUpdatePermissionClick,
            onRemoveSelectedItemClick = viewModel::removeSelectedAsset,
            onCreateClick = onCreateClick,
            modifier = Modifier.padding(paddingValues),
        )
    }
}

/**
 * Despite its name, lays out the whole picker body inside one Box: an optional permission prompt,
 * the asset grid, a sliding selection panel and a loading overlay.
 */
@Composable
fun SelectionBottomBar(
    pickupImageState: PickupImageState,
    uiState: UiState,
    selectedAssets: List<ApiTypeAsset>,
    assets: LazyPagingItems<ApiTypeAsset>,
    onAlbumTabClick: (Album) -> Unit,
    onAssetClick: (ApiTypeAsset) -> Unit,
    onCameraClick: () -> Unit,
    onExpandClick: (Album) -> Unit,
    onUpdatePermissionClick: () -> Unit,
    onRemoveSelectedItemClick: (ApiTypeAsset) -> Unit,
    onCreateClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Permission status comes from a composition local, so an ancestor must provide the
        // delegate before this composable runs.
        val imagePickerDelegate = LocalImagePickerDelegate.current
        val permissionState by imagePickerDelegate.permissionStatus.asStateFlow().collectAsState()
        // Only partial media access asks the user to widen the permission
        if (permissionState == PartiallyGranted) {
            UpdatePermissionPrompt(onClick = onUpdatePermissionClick)
        }
        // weight(1f) gives the grid area only the height left after the optional prompt, so the
        // prompt pushes the grid down instead of covering it.
        Box(modifier = Modifier.fillMaxSize().weight(1f)) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // The grid's cells are produced by pickerGridItems, which receives all the state
                // and callbacks needed to build them.
                pickerGridItems(
                    uiState = uiState,
                    assets = assets,
                    selectedAssets = selectedAssets,
                    pickupImageState = pickupImageState,
                    permissionState = permissionState,
                    imagePickerDelegate = imagePickerDelegate,
                    onAlbumTabClick = onAlbumTabClick,
                    onAssetClick = onAssetClick,
                    onCameraClick = onCameraClick,
                    onExpandClick = onExpandClick,
                    onRemoveSelectedItemClick = onRemoveSelectedItemClick,
                )
            }
            val selectionType = uiState.config.selectionType
            // This column is aligned to the bottom of the same Box as the grid, so the panel
            // floats over the last grid rows rather than shrinking the grid.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                AnimatedVisibility(
                    visible = selectedAssets.isNotEmpty() && selectionType is SelectionType.Multiple,
                    enter = slideInVertically(animationSpec = tween(durationMillis = 300)) { it },
                    exit = slideOutVertically(animationSpec = tween(durationMillis = 300)) { it },
                ) {
                    // The type check inside visible does not smart-cast selectionType within this
                    // lambda, so it is repeated here to pass it on as SelectionType.Multiple.
                    if (selectionType is SelectionType.Multiple) {
                        MultipleSelectionGuide(
                            multiple = selectionType,
                            list = selectedAssets,
                            onDismiss = onCreateClick,
                            onSelect = onRemoveSelectedItemClick,
                        )
                    }
                }
            }
        }
    }
        // The overlay is added after the column in the enclosing box, so it is drawn over the grid
        // rather than below it.
        if (LocalProgressController.current.isLoading) {
            LoadingOverlay()
        }
    }
}

/**
 * Centred message and button that take the user to settings; the horizontal padding keeps the text
 * 32 dp from each side.
 */
@Composable
private fun PermissionSettingsPrompt(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.popup_open_setting_message_allow_permission),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = PrimaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onClick) {
            Text(text = stringResource(R.string.open_settings))
        }
    }
}

/**
 * Header row with the guide text and a count button, followed by a horizontal strip of the
 * selected assets, all on a white background.
 */
@Composable
private fun MultipleSelectionGuide(
    multiple: SelectionType.Multiple,
    list: List<ApiTypeAsset>,
    onDismiss: () -> Unit,
    onSelect: (ApiTypeAsset) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.background(Color.White)) {
        HorizontalDivider()
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.multiple_image_picker_guide, multiple.min, multiple.max),
                modifier = Modifier.fillMaxWidth().weight(1f),
                color = PrimaryText,
                fontWeight = FontWeight.W700,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(modifier = Modifier.width(8.dp))
            val size = list.size
            Button(
                onClick = onDismiss,
                enabled = multiple.min <= size && size <= multiple.max,
            ) {
                Text(text = list.size.toString())
            }
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)) {
            // No keys are given, so items are tracked by position. An item's remove action calls
            // onSelect with that asset, and SelectionBottomBar maps onSelect to removing it from
            // the selection.
            items(list) { asset ->
                SelectedAssetItem(
                    asset = asset,
                    selectionType = multiple,
                    onRemoveClick = { onSelect(asset) },
                )
            }
        }
    }
}

/**
 * The whole full-width banner is clickable. clickable comes before padding in the chain, so the
 * padded area also counts as part of the touch target.
 */
@Composable
private fun UpdatePermissionPrompt(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(InfoBackground)
            .clickable { onClick() }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An unspecified tint draws the icon in its own colours, and a null description marks it
        // as decorative for accessibility services.
        Icon(painter = painterResource(R.drawable.icon_info), contentDescription = null, tint = Color.Unspecified)
        Spacer(modifier = Modifier.width(8.dp))
        val annotatedText = buildAnnotatedString {
            val text = stringResource(R.string.image_picker_prompt_update_permission)
            val text2 = stringResource(R.string.image_picker_prompt_update_permission_highlight)
            // indexOf finds only the first occurrence, so a repeated highlight phrase is styled
            // once. The end index is exclusive: a message "Allow access to all photos" with
            // highlight "all photos" gives start 16 and end 26.
            val start = text.indexOf(text2)
            val end = text2.length + start
            append(text)
            // Emphasize the highlighted part when it occurs in the message
            if (start != -1) {
                addStyle(SpanStyle(fontWeight = FontWeight.W700, textDecoration = TextDecoration.Underline), start, end)
            }
        }
        Text(
            text = annotatedText,
            color = Color.White,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
