/*
 * Builds the picker's lazy grid as a callable object that adds items to a LazyGridScope in a fixed
 * order. First come a demo header and demo items, then an album tab with an optional camera tile.
 * Next is one cell per paged asset, followed by a permission prompt and a bottom spacer. Every
 * block except the asset cells is added only when its condition on the UI state, selection or
 * permission state holds. Items spanning maxLineSpan fill a whole row, so headers, tab, prompt and
 * spacer never share a row with asset cells.
 */
package app.painting

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import event.PickerAction
import ixvelio.app.remove.screen.picker.PermissionRequester
import ixvelio.app.remove.screen.picker.PermissionRequired
import ixvelio.app.remove.screen.picker.data.SelectionType

class PickerGridContent(
    private val uiState: AssetPickerUiState,
    private val pagingItems: LazyPagingItems<*>,
    private val selectedAssets: List<*>,
    private val action: PickerAction,
    private val onAssetClick: (Any?) -> Unit,
    private val onAssetSelect: (Any?) -> Unit,
    private val onAlbumSelect: (Any?) -> Unit,
    private val onCameraClick: () -> Unit,
    private val onAssetPreview: (Any?) -> Unit,
    private val permissionState: State<*>,
    private val permissionRequester: PermissionRequester,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // The demo block appears only when there are demo items; they are keyed by id, so each
        // keeps its identity when the list changes.
        if (uiState.demoItems.isNotEmpty()) with(scope) {
            item(
                key = "DemoHeader",
                span = { GridItemSpan(maxLineSpan) },
                content = { DemoHeader() },
            )
            items(
                items = uiState.demoItems,
                key = { it.id },
                itemContent = { item ->
                    DemoItem(item, uiState, selectedAssets, action, onAssetClick, onAssetSelect)
                },
            )
        }
        if (uiState.albums.isNotEmpty()) with(scope) {
            item(
                key = "AlbumTab",
                span = { GridItemSpan(maxLineSpan) },
                content = { AlbumTab(uiState, onAlbumSelect) },
            )
            // The camera tile needs both a non-empty album list and camera enabled in the config,
            // and it takes a single cell rather than a full row.
            if (uiState.config.isCameraEnabled) item(
                key = "CameraItem",
                content = { CameraItem(onCameraClick) },
            )
        }
        with(scope) {
            // The asset cells carry no key, so the grid tracks them by position, up to
            // pagingItems.itemCount.
            items(
                count = pagingItems.itemCount,
                itemContent = { index ->
                    AssetItem(
                        pagingItems,
                        index,
                        selectedAssets,
                        uiState,
                        action,
                        onAssetClick,
                        onAssetPreview,
                        onAssetSelect,
                    )
                },
            )
        }
        // The permission prompt follows the asset cells and appears only when the permission state
        // equals PermissionRequired.
        if (permissionState.value == PermissionRequired) with(scope) {
            item(
                key = "RequestPermissionItem",
                span = { GridItemSpan(maxLineSpan) },
                content = { RequestPermissionItem(permissionRequester) },
            )
        }
        // The bottom spacer appears only in multiple-selection mode with at least one asset
        // selected.
        if (selectedAssets.isNotEmpty() && uiState.config.selectionType is SelectionType.Multiple) with(scope) {
            item(
                key = "SpacerBottom",
                span = { GridItemSpan(maxLineSpan) },
                content = { SpacerBottom() },
            )
        }
    }
}
