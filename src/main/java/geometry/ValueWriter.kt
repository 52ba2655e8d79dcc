package geometry

import android.graphics.Rect
import android.graphics.RectF

/** Geometry of the regions a mask keeps (BitmapUtils.maskInBounds). */
object ValueWriter {

    /** The smallest rectangle holding every region (Rect or RectF), or null when there are none. */
    @JvmStatic
    fun boundsOf(regions: List<*>?): Rect? {
        var bounds: Rect? = null
        regions.orEmpty().forEach { region ->
            val rect = when (region) {
                is Rect -> region
                is RectF -> Rect().also { region.roundOut(it) }
                else -> null
            } ?: return@forEach
            bounds = bounds?.apply { union(rect) } ?: Rect(rect)
        }
        return bounds
    }
}
