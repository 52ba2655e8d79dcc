/*
 * Slider callbacks chosen by kind. Kind 0 decides from a press whether the user is sliding and
 * logs an analytics event. Kind 1 stores a non-null String as the offset. Kind 2 sets the offset
 * to false and sliding to true. Any other kind sets both to false. Every call returns Unit.
 */
package app.editor.state

import android.os.Bundle

class SliderCallbacks(
    val sliderOffset: androidx.compose.runtime.MutableState<Any?>,
    val isSliding: androidx.compose.runtime.MutableState<Any?>,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val x = (p1 as androidx.compose.ui.input.pointer.PointerInputChange).position.x
                // The squared horizontal distance is compared with 5000, so a press counts within
                // about 70.7 px of the stored x. At 60 px the square is 3600, which counts; at 80
                // px it is 6400, which does not.
                val distance = (sliderOffset.value as androidx.compose.ui.geometry.Offset).x - x
                // A press only counts as sliding when it lands close enough to the handle
                isSliding.value = ((sliderOffset.value as androidx.compose.ui.geometry.Offset).x - x) * distance < 5000.0f
                val bundle = Bundle()
                analytics.AnalyticsHolder.get().logEvent("ONBOARD_WALKTHROUGH_CLICK_SLIDER", bundle)
            }

            1 -> {
                val p0 = p1 as String?
                if (p0 != null) {
                    sliderOffset.value = p0
                }
                isSliding.value = false
            }

            2 -> {
                sliderOffset.value = false
                isSliding.value = true
            }

            else -> {
                sliderOffset.value = false
                isSliding.value = false
            }
        }

        return Unit
    }
}
