package viewutils

import android.graphics.Bitmap
import android.view.View
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * View helpers of the remove screens (the first commit's viewutils facade; only what its callers use).
 */
object ClickUtils {
    /**
     * Fits the watermark container (a match_parent overlay beside the screen's fitCenter image) to where
     * bitmap shows in view, so the watermark inside it sits on the image's corner, not the view's.
     * Read from its callers (app.remove.ui2.LoadBitmapIntoView, ShowBitmapDelayed) and the layouts.
     */
    @JvmStatic
    fun showMagnifier(container: View, view: View, bitmap: Bitmap) {
        if (view.width == 0 || view.height == 0 || bitmap.width == 0 || bitmap.height == 0) return
        val scale = min(view.width / bitmap.width.toFloat(), view.height / bitmap.height.toFloat())
        val width = (bitmap.width * scale).roundToInt()
        val height = (bitmap.height * scale).roundToInt()
        val params = container.layoutParams ?: return
        params.width = width
        params.height = height
        container.layoutParams = params
        container.x = view.x + (view.width - width) / 2f
        container.y = view.y + (view.height - height) / 2f
    }
}
