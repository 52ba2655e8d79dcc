package app.melvovan.layer

import android.graphics.Bitmap

/**
 * Cached outline bitmap; size is the outline size it was built for, edgeSum ranks candidates for
 * reuse.
 */
data class OutlineMask(
    val size: Int,
    val edgeSum: Int,
    val bitmap: Bitmap,
) {
    /** As the outline builder caches it: the mask grown to [step] pixels, the next diagonal at [crossStep]. */
    constructor(bitmap: Bitmap, step: Int, crossStep: Int) : this(step, crossStep, bitmap)

    val step: Int get() = size
    val crossStep: Int get() = edgeSum
}
