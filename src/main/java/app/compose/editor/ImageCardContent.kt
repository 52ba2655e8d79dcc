/*
 * Draws a column with two parts: a top strip holding a rounded handle bar and an album tab row,
 * then a three-column grid below it. Drag gestures on the top strip go to DragHandleInput, which
 * gets the view model's drag state. Nested scrolling in the grid passes through
 * DragToDismissConnection, which gets the view model and a check on whether the grid can scroll
 * backward. The grid cells come from InputDeviceInjector, built from the given item, the item list
 * and the back, click, delete and retry callbacks. Choosing an album in the tab row calls
 * onImageLoad.
 */
package app.compose.editor

import album.AlbumTabRow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import data.DataSource

internal class ImageCardContent(
    private val viewModel: BlurBgState,
    private val layoutState: LazyGridState,
    private val onBack: () -> Unit,
    private val item: DataSource,
    private val items: List<DataSource>,
    private val onItemClick: (Any?) -> Unit,
    private val onDelete: (Any?) -> Unit,
    private val onRetry: (Any?) -> Unit,
    private val uiState: UiState,
    private val onImageLoad: (Any?) -> Unit,
    private val scrollState: State<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The pointerInput key is Unit, so the drag handler is installed once and is not
            // restarted when this column recomposes.
            Column(
                Modifier.fillMaxWidth().pointerInput(Unit, DragHandleInput(viewModel.dragState)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Drag handle
                Box(
                    Modifier.padding(top = 8.dp).width(40.dp).height(6.dp)
                        .background(Color(0xFFEAECF0), RoundedCornerShape(3.dp))
                )
                // The album list and the current selection come from uiState, and a selection is
                // forwarded unchanged to onImageLoad.
                AlbumTabRow(
                    selectedAlbum = uiState.selectedAlbum,
                    albums = uiState.albums,
                    onAlbumSelect = onImageLoad
                )
            }
            // The remembered lambda reads scrollState.value each time it is called. The nested
            // scroll connection therefore sees the current value without being rebuilt on every
            // recomposition.
            val canScrollBackward = remember { { scrollState.value } }
            // The grid has three fixed columns with 2.dp gaps and 120.dp of padding on every side.
            // Its content comes from InputDeviceInjector with kind 0.
            LazyVerticalGrid(
                GridCells.Fixed(3),
                Modifier.fillMaxSize().nestedScroll(DragToDismissConnection(viewModel, canScrollBackward)),
                layoutState,
                contentPadding = PaddingValues(120.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                content = InputDeviceInjector(
                    item, onBack, items, onItemClick,
                    onDelete, onRetry, 0)
            )
        }
    }
}
