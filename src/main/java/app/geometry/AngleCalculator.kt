package app.geometry

import android.graphics.PointF
import kotlin.math.atan2

object AngleCalculator {
    /** The angle in degrees that turns [from] onto [to], counter-clockwise on screen being negative. */
    fun angleBetween(from: PointF, to: PointF): Float =
        Math.toDegrees(atan2(to.y, to.x).toDouble() - atan2(from.y, from.x).toDouble()).toFloat()
}
