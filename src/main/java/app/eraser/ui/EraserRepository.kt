package app.eraser.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.remove.scan.ImageProcessor
import supererase.PaywallMode
import supererase.SuperEraseEditorViewModel

/**
 * The Super Erase samples for the result step: the sample as shipped (before), the erase the
 * editor step left in the cache (after), and saving that result.
 */
class EraserRepository(val context: Context, private val imageProcessor: ImageProcessor) {

    fun loadBeforeImage(index: Int): Bitmap? = SelectedImage(AppliedLutState(context), index)

    /** Null while the editor step has not stored an erase for this sample. */
    fun loadAfterImage(index: Int): Bitmap? {
        val file = SuperEraseEditorViewModel.resultFile(context, index)
        return if (file.exists()) file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) } else null
    }

    /** Writes bitmap as a PNG to the gallery; fails when it cannot be written there. */
    suspend fun saveResult(bitmap: Bitmap) {
        checkNotNull(imageProcessor.saveBitmapToGallery(bitmap)?.savedUri) { "result not saved" }
    }
}

/** The IO part of the result step's save: writes the erased sample the step shows. */
internal suspend fun EnhanceImageTask(viewModel: PaywallMode) {
    val after = checkNotNull(viewModel.uiState.value.afterImage) { "no result to save" }
    viewModel.repository.saveResult(after)
}
