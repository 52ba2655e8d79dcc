/*
 * Immutable state for processing a list of assets; the defaults mean idle with no errors.
 */
package app.compose.editor

data class RemoveBgUiState(
    val isProcessing: Boolean = false,
    val assetsProcessing: List<AssetProcessingState> = emptyList(),
    val hasError: Boolean = false,
    val allCompleted: Boolean = false
)
