/*
 * Pairs a media asset with its concept index, background-removal flag, processing status and an
 * optional removal result or error.
 */
package app.compose.editor

import media2.MediaAsset
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import status.ProcessingStatus

data class AssetProcessingState(
    val asset: MediaAsset,
    val conceptIndex: Int,
    val needsRemoveBg: Boolean,
    val status: ProcessingStatus,
    val removedImageData: RemovedImageData? = null,
    val error: String? = null
)
