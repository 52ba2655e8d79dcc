package app.util

import filter.AdjustmentValue
import filter.buildFilter
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/**
 * What an editor works on: the whole image or one of its parts (enhance: ImageItem, FaceItem).
 */
abstract class CommonUtils {
    companion object {
        /** Whether any adjust item was moved off its default value. */
        @JvmStatic
        fun hasModifiedAdjustment(adjustments: List<AdjustItem>): Boolean = adjustments.any { it.intensity != it.defaultValue }

        /** The GPU filters of the changed adjust items (brightness, contrast, saturation) as one group. */
        @JvmStatic
        fun toStyleList(adjustments: List<AdjustItem>): GPUImageFilterGroup =
            GPUImageFilterGroup(listOfNotNull(buildFilter(adjustments.map { AdjustmentValue(it.id, it.intensity, it.defaultValue) })))
    }
}
