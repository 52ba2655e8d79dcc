/*
 * After a 100 ms pause, shows the already captured bitmap in a magnifier over the zoom layout. It
 * does nothing when the activity has no watermark container.
 */
package app.remove.ui2

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import com.otaliastudios.zoom.ZoomLayout
import viewutils.ClickUtils

class ShowBitmapDelayed(
    private val activity: BaseActivity,
    private val originalView: ZoomLayout,
    private val capturedBitmap: Bitmap
) {

    suspend fun invoke(scope: CoroutineScope) {
        delay(100L)

        val container = activity.getWatermarkContainer()
        if (container != null) {
            ClickUtils.showMagnifier(container, originalView, capturedBitmap)
        }
    }
}
