/*
 * Waits 100 ms and then hands the view that ViewLookup finds for the fragment, if any, to
 * ClickUtils.showBitmap.
 */
package app.coroutines

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import clicks.ClickUtils
import kotlinx.coroutines.delay
import views.ViewLookup

suspend fun delayedViewCoroutine(
    fragment: Fragment,
    targetView: View,
    bitmap: Bitmap,
) {
    delay(100)
    ViewLookup.findView(fragment)?.let { ClickUtils.showBitmap(it, targetView, bitmap) }
}
