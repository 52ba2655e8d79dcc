package hn

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/** A collage cell's GPU filter (CollageFrameView.filterEffect). */
typealias FilterEffect = GPUImageFilter

/** A cell's LUT and adjustments chained, the LUT first (CollageFrameView.applyAdjustments). */
class StyleGroup(filters: List<FilterEffect>) : GPUImageFilterGroup(filters)
