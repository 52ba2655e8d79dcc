/*
 * Listens to a slider, turns its value into a strength on the activity's acne or whitening filter,
 * and then asks the timeline to redraw.
 */
package galtavik.state

import com.google.android.material.slider.Slider
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

internal class GaltaVikSliderListener(
    private val activity: GaltaVikActivity,
    private val which: Int
) : Slider.OnChangeListener {
    // which == 0 drives the acne filter, any other value the whitening filter
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (which) {
            // Divides the value by 100, so a value of 40 gives strength 0.4f; the filter's
            // existing strengthLocation is passed back unchanged.
            0 -> activity.acneFilter.apply { setStrength(value / 100f, strengthLocation) }
            else -> activity.whiteningFilter.apply { setStrength(value / 100f, strengthLocation) }
        }
        activity.binding.timeline.requestRender()
    }
}
