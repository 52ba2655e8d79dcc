/*
 * Loads a sample image and its bundled scan response for one index, then publishes the detected
 * objects to the view model's ui state. run stores the bitmap with isScanning true, waits two
 * seconds and reads the response on Dispatchers.IO. It then orders the objects, builds a mask
 * string for each, and finally clears isScanning and sets showTooltip.
 */
package app.eraser.ui

import android.graphics.RectF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import supererase.SuperEraseEditorViewModel

class ObjectScanCoroutine(private val viewModel: SuperEraseEditorViewModel, private val index: Int) {

    suspend fun run() {
        val context = viewModel.appliedLutState
        val uiState = viewModel.uiState

        val bitmap = withContext(Dispatchers.IO) { SelectedImage(context, index) }
        uiState.update {
            it.copy(bitmap = bitmap, isScanning = true)
        }

        delay(2000)

        // lấy response data từ asset json
        val response =
            withContext(Dispatchers.IO) { ScanResponseLoader(context, index).load() }
                ?: return uiState.update { it.copy(isScanning = false, scanFailed = true) }

        // list object cần phải tạo mask image
        val objects = response.objects

        val selectedIds = (response.suggestObjectIds ?: emptyList()).toSet()

        // sortedWith is stable, so the second sort sets the order. Objects it ranks equal keep the
        // area order from the first sort.
        val detectedObjects = objects
            .sortedWith(DetectObjectAreaComparator())
            .sortedWith(MaskIdComparator(0, selectedIds))

        // create mask image
        val bitmap2 = uiState.value.bitmap ?: return
        detectedObjects.forEach {
            val boxRect =
                RectF(it.box[0], it.box[1], it.box[2], it.box[3])

            // box supplies left, top, right and bottom in that order. The mask string is written
            // into each response object in place.
            it.maskImageBase64 = android.support.v4.media.session.a_2.r(
                bitmap2,
                viewModel.modelSize,
                boxRect
            )
        }


        uiState.update {
            it.copy(
                detectedObjects = detectedObjects,
                isScanning = false,
                suggestedObjectIds = response.suggestObjectIds ?: emptyList(),
                showTooltip = true
            )
        }
    }
}
