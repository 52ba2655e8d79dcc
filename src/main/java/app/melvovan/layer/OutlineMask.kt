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
)
