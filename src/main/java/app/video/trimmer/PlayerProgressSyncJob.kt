/*
 * Keeps the slider in step with the player by polling every 20 ms, for at most 100000 polls (about
 * 2000 seconds).
 */
package app.video.trimmer

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

/** Moves the slider along with playback every 20 ms. */
suspend fun ExoPlayer.runPlayerProgressSync(
    slider: BeforeAfterVideoSlider,
) {
    repeat(100000) {
        delay(20L)
        val player = this
        if (player.isPlaying) {
            val progress = player.currentPosition.toFloat() / player.duration
            // Example: 5000 of 20000 ms with valueTo 100 gives 25; values outside the slider range
            // are skipped.
            val calculatedValue = slider.binding.slider.valueTo * progress
            val thumbValue = slider.binding.slider
            if (calculatedValue >= thumbValue.valueFrom && calculatedValue <= thumbValue.valueTo) {
                slider.binding.slider.value = calculatedValue
            }
        }
    }
}
