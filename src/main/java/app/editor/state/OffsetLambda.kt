/*
 * Works out a horizontal IntOffset for a given Density: screen width in dp, converted to pixels,
 * times percent / 100. Any kind other than 0 also shifts the result 16 dp to the left.
 */
package app.editor.state

import android.content.res.Configuration
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * Horizontal offset that follows the slider percentage across the screen width.
 */
class OffsetLambda(
    val configuration: Configuration,
    val sliderPercent: MutableFloatState,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val density = p1 as Density
        when (kind) {
            0 -> {
                val fraction = sliderPercent.floatValue / 100.0f
                return IntOffset((with(density) { configuration.screenWidthDp.dp.toPx() } * fraction).toInt(), 0)
            }
            else -> {
                val fraction = sliderPercent.floatValue / 100.0f
                // Example: at density 2 with a 400 dp screen and 50 percent, kind 0 gives 400 px
                // and this branch gives 400 − 32 = 368 px. toInt truncates toward zero.
                return IntOffset((with(density) { configuration.screenWidthDp.dp.toPx() } * fraction - with(density) { 16.dp.toPx() }).toInt(), 0)
            }
        }
    }
}
