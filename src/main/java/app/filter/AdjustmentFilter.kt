package app.filter

import app.editor.EditorUiState
import filter.AdjustmentValue
import filter.buildFilter
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The GPU filter of the editor's adjust values (brightness, contrast, saturation, -100..100, 0 =
 * untouched) for the image of [state]; a pass-through filter when none is changed.
 */
fun createAdjustmentFilter(state: EditorUiState, adjustment: AdjustState): GPUImageFilter =
    buildFilter(adjustment.values.map { (key, value) -> AdjustmentValue(key, value, 0f) }) ?: GPUImageFilter()
