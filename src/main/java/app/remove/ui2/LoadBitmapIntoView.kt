/*
 * Loads a bitmap from the URI through the imported loader. When both the bitmap and the watermark
 * container exist, it shows the bitmap in a magnifier over the original view.
 */
package app.remove.ui2

import android.net.Uri
import android.view.View
import app.remove.ui3.LoadHairDataJob as BitmapLoader
import kotlinx.coroutines.CoroutineScope
import viewutils.ClickUtils

class LoadBitmapIntoView(
    private val activity: BaseActivity,
    private val uri: Uri,
    private val originalView: View
) {

    suspend fun invoke(scope: CoroutineScope) {
        val bitmap = BitmapLoader.loadBitmap(activity, uri)

        if (bitmap != null) {
            val container = activity.getWatermarkContainer()
            if (container != null) {
                ClickUtils.showMagnifier(container, originalView, bitmap)
            }
        }
    }
}
