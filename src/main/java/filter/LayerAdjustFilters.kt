package filter

import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter

/** One adjustment of a layer as the filters read it: its key, value and the value that changes nothing. */
data class AdjustmentValue(val key: String, val value: Float, val defaultValue: Float)

/**
 * The layer's adjustments (LayerAdjust) as values with their defaults: opacity (0..100) is 100
 * when untouched, brightness, contrast and saturation (-100..100) are 0, as in the main editor.
 */
fun toAdjustmentItems(adjusts: List<*>): List<AdjustmentValue> =
    adjusts.filterIsInstance<LayerAdjust>().map {
        AdjustmentValue(it.id, it.value, if (it.id == "opacity") 100f else 0f)
    }

/**
 * The GPU filter of the changed colour adjustments, or null when none of brightness, contrast and
 * saturation differs from its default (opacity is drawn with the paint, not filtered).
 */
fun buildFilter(adjustments: List<AdjustmentValue>): GPUImageFilter? {
    val filters = adjustments.filter { it.value != it.defaultValue }.mapNotNull {
        when (it.key) {
            "brightness" -> GPUImageBrightnessFilter(it.value / 100f)
            "contrast" -> GPUImageContrastFilter(1f + it.value / 100f)
            "saturation" -> GPUImageSaturationFilter(1f + it.value / 100f)
            else -> null
        }
    }
    return when (filters.size) {
        0 -> null
        1 -> filters[0]
        else -> GPUImageFilterGroup(filters)
    }
}
