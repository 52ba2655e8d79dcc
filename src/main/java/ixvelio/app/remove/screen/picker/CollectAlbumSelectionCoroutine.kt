/*
 * Applies each picker UI state through albumSelection; collectLatest cancels an unfinished
 * application when a newer state arrives.
 */
package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.flow.collectLatest

@Suppress("NAME_SHADOWING")
suspend fun collectAlbumSelection(activity: SimpleImagePickerActivity) {
    activity.viewModel.uiState.collectLatest { albumSelection(activity, it) }
}
