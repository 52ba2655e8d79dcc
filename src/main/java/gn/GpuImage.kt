package gn

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage

/** A collage cell's GPUImage (CollageFrameView, CollageBitmapUpdater): the set image run through the set filter. */
class GpuImage(context: Context) : GPUImage(context) {
    fun getFilteredBitmap(): Bitmap? = bitmapWithFilterApplied
}
