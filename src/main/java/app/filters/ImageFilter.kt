package app.filters

/** The GPU filter a collage cell's photo runs through (CollageBitmapUpdater): GPUImage's filter. */
typealias ImageFilter = jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
