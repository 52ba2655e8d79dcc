/*
 * Renders the editor's original image with an optional LUT and optional adjustments, saves it and
 * returns its file Uri. It decodes the original under a size cap, builds a GPUImage filter group
 * from whichever filters apply, renders once, clears the processor and saves through the view
 * model's loader. Any exception is logged and yields null.
 */
package app.editor

import android.net.Uri
import app.common.loadBitmap
import app.remove.scan.AppConfig
import app.filter.createAdjustmentFilter
import app.util.AppUtils
import java.io.File
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentState
import timber.log.Timber

class ApplyLutAndSave(
    private val viewModel: EditorViewModel,
    private val lutItem: LUTItem?,
    private val adjustmentSource: AdjustmentState?,
    private val state: AppliedLutState
) : suspend (CoroutineScope) -> Uri? {

    override suspend fun invoke(scope: CoroutineScope): Uri? {
        return try {
            val uri = viewModel.editorState.value.originalUri
            // Premium users get an effectively unlimited dimension; others use the configured
            // highDimension, or 1920 when that is null.
            val dimension = if (AppUtils.isPremium()) {
                Int.MAX_VALUE
            } else {
                AppConfig.get().highDimension ?: 1920
            }
            val bitmap = viewModel.loading.decodeBitmap(uri, dimension)

            val filters = buildList<GPUImageFilter> {
                if (lutItem != null) {
                    val lookupFilter = GPUImageLookupFilter()
                    lookupFilter.setBitmap(viewModel.context.loadBitmap(Uri.parse(lutItem.lutUrl)))
                    // Intensity is kept as a percentage
                    lookupFilter.setIntensity(state.intensity / 100f)
                    add(lookupFilter)
                }
                if (adjustmentSource != null) {
                    add(createAdjustmentFilter(viewModel.uiState.value, adjustmentSource))
                }
            }

            val processor = GPUImage(viewModel.context)
            processor.setFilter(GPUImageFilterGroup(filters))

            val result = processor.getBitmapWithFilterApplied(bitmap, true)
            // Clears the processor's image once the filtered bitmap has been read back.
            processor.deleteImage()

            // A null path from saveBitmap gives a null Uri, just as a caught exception does.
            viewModel.loading.saveBitmap(result)?.let { path ->
                Uri.fromFile(File(path))
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
