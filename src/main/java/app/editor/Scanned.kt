package app.editor

import android.graphics.Bitmap
import app.remove.ui3.EditorComposables

/**
 * Editor composable carrying a scanned mask as bitmap and string; either may be null.
 */
data class Scanned(
    val maskBitmap: Bitmap?,
    val mask: String?
) : EditorComposables()
