/*
 * Runs the frame's loaded image through the given GPUImage filter and stores the uri and filtered
 * bitmap as pendingImage. It shows that bitmap when the bitmap is not null.
 */
package app.collage2

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class CollageBitmapUpdater(
    private val collageView: CollageFrameView,
    private val target: GPUImageFilter
) {
    fun update() {
        collageView.gpuImage.setFilter(target)
        collageView.gpuImage.setImage(collageView.loadedImage?.second)
        // Needs loadedImage to be set; the !! throws otherwise.
        val uri = collageView.loadedImage!!.first
        val bitmap = collageView.gpuImage.getFilteredBitmap()
        collageView.pendingImage = Pair(uri, bitmap)
        if (collageView.pendingImage?.second != null) {
            collageView.imageView.setBitmap(collageView.pendingImage?.second)
        }
    }
}
