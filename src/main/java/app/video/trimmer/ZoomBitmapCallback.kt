package app.video.trimmer

import android.graphics.Bitmap

/** Takes a loaded thumb bitmap into [range]: tag 0 is the plain image, tag 1 the active one. */
class ZoomBitmapCallback(private val range: ZoomRange, private val tag: Int) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        if (tag == 0) range.previewBitmap = bitmap else range.originalBitmap = bitmap
    }
}
