/*
 * Merges one enhanced face crop back into the original image, with selectableState held true for
 * the whole run and reset to false afterwards.
 */
package app.enhance

import android.graphics.Bitmap
import app.enhance.EnhanceViewModel.Companion.fetchEnhancedBitmap
import kotlin.collections.toList
import ixvelio.app.remove.network.model.AdditionFaceResponse

class FaceCropCollector(
    private val viewModel: EnhanceViewModel,
    private val faceIdHolder: FaceItem
) {
    suspend fun run() {
        viewModel.selectableState.emit(true)
        try {

        // first throws if no entry matches the held face id, and the finally block still resets
        // selectableState.
        val face: AdditionFaceResponse = viewModel.faces.first { it.faceId == faceIdHolder.faceId }
        val selectedFace =
            face.faces.orEmpty()[viewModel.selectedFace]
        // A null bitmap skips the merge, so nothing is emitted on enhancedState.
        viewModel.fetchEnhancedBitmap(selectedFace)?.let { enhancedBitmap: Bitmap ->
            viewModel.enhancedState.emit(
                viewModel.config.mergeFace(
                    viewModel.originalPath.orEmpty(),
                    enhancedBitmap,
                    face.box.orEmpty().toList(),
                    viewModel.zoomLevel,
                    enhancedBitmap.width,
                    enhancedBitmap.height
                )
            )
        }

        } finally {
            // Reached even if anything above throws, so selectableState is always reset.
            viewModel.selectableState.emit(false)
        }
    }
}
