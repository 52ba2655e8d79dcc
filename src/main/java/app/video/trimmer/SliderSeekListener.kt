/*
 * Seek bar listener whose mode decides what the target scope is. With 0 it is a
 * BeforeAfterVideoSlider, whose playback and thumb follow the progress. Any other value treats it
 * as a ClipPreview and clips its image to the progress.
 */
package app.video.trimmer

import android.graphics.Rect
import android.widget.SeekBar
import common.ClipPreview
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

class SliderSeekListener(
    target: CoroutineScope,
    mode: Int
) : SeekBar.OnSeekBarChangeListener {
    val mode = mode
    val target: CoroutineScope = target
    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException when the target does not match the mode.
                val slider = target as BeforeAfterVideoSlider
                BeforeAfterVideoSlider.onSeekProgress(slider, progress)
                slider.updateThumbPosition(progress)
            }

            else -> {
                val preview = target as ClipPreview
                val value = preview.percentFor(progress)
                val space = Rect()
                val imageReference = preview.imageRef
                imageReference.get()?.getDrawingRect(space)
                val clip = Rect(space)
                // Example: width 1000 and value 2500 give left 750.
                clip.left = (space.width() * (10000 - value)) / 10000
                imageReference.get()?.clipBounds = clip
                preview.seekListener.update(progress)
            }
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar) {}

    override fun onStopTrackingTouch(bar: SeekBar) {}
}
