/*
 * A process request carrying an optional crop rectangle, null allowed.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Rect
import app.error.ProcessRequest

data class CropBitmap(val rect: Rect?) : ProcessRequest
