/*
 * Keeps the trimmer seek bar in step with playback and loops playback between startMs and endMs.
 */
package app.video.trimmer

import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView

class TrimmerProgressLoop(private val view: VideoTrimmerView) {

    // Polls the player every 20 ms and rewinds once playback reaches the trim end.
    suspend fun run() {
        view.apply {
            // The loop is bounded: 100000 passes of at least 20 ms each end after about 33
            // minutes, and passes while paused only wait.
            repeat(100000) {
                delay(20)
                if (requirePlayer().isPlaying()) {
                    requirePlayer().getCurrentPosition().let { currentMs ->
                        setSeekBarProgressFromDuration(currentMs)
                        if (currentMs >= endMs) {
                            seekTo(startMs)
                        }
                    }
                }
            }
        }
    }
}
