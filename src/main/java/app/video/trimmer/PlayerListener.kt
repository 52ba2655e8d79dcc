package app.video.trimmer

import androidx.media3.common.Player
import kotlinx.coroutines.launch
import scopes.viewScope
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView

/**
 * The trimmer's player listener: the first time the video is ready the trimmer sets its range, and
 * while it plays TrimmerProgressLoop moves the seek bar and loops within the range.
 */
class PlayerListener(private val view: VideoTrimmerView) : Player.Listener {
    private var ready = false

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY && !ready) {
            ready = true
            view.onPlayerReady()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        view.pendingJob?.cancel()
        view.pendingJob = if (isPlaying) view.viewScope.launch { TrimmerProgressLoop(view).run() } else null
    }
}
