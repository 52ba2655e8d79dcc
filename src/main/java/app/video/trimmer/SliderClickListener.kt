/*
 * Click handler for the slider's controls: index 1 toggles volume with the clicked view, and 0 or
 * any other index toggles playback.
 */
package app.video.trimmer

import android.view.View
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

class SliderClickListener(
    slider: BeforeAfterVideoSlider,
    index: Int
) : (View) -> Unit {
    val slider: BeforeAfterVideoSlider = slider
    val index: Int = index
    override fun invoke(view: View) {
        when (index) {
            0 -> slider.togglePlayback()
            1 -> BeforeAfterVideoSlider.toggleVolume(slider, view)
            else -> slider.togglePlayback()
        }
    }
}
