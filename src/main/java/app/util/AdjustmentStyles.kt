package app.util

import filter.AdjustmentValue
import filter.buildFilter
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentItem
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** The adjustment of [id] among a collage cell's adjustments, or null. */
fun findAdjustmentById(id: String?, items: List<AdjustmentItem>): AdjustmentItem? = items.firstOrNull { it.id == id }

/** True when any adjustment is off its default. */
fun hasModifiedAdjustment(items: List<AdjustmentItem>): Boolean = items.any { it.intensity != it.defaultValue }

/** The GPU filter of the changed adjustments (brightness, contrast, saturation), as the layer editor builds it. */
fun toStyleList(items: List<AdjustmentItem>): GPUImageFilter =
    buildFilter(items.map { AdjustmentValue(it.id, it.intensity, it.defaultValue) }) ?: GPUImageFilter()
