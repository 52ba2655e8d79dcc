package app.erase

import android.graphics.Bitmap
import ixvelio.app.remove.network.model.EraseObjectResponse

/** One erase on the backend: its answer, the mask ids it erased and its edited image (null when it sent none). */
data class EraseObjectResult(
    val erasedObject: EraseObjectResponse,
    val erasedMaskIds: List<String>,
    val modifiedBitmap: Bitmap?,
)
