/*
 * Mask state holding an optional mask bitmap and an optional mask string.
 */
package app.editor

import android.graphics.Bitmap

data class Scanned(
    val maskBitmap: Bitmap?,
    val mask: String?
) : MaskState()
