package app.video.trimmer

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

/**
 * The before/after player's two players: the original video in beforePlayer, the enhanced one in
 * afterPlayer. Both play together; the view mode picks the active one, which alone is heard.
 */
class PlayerManager(context: Context, private val slider: BeforeAfterVideoSlider) {
    val beforePlayer: ExoPlayer = ExoPlayer.Builder(context).build()
    val afterPlayer: ExoPlayer = ExoPlayer.Builder(context).build()
    private var mode = ViewMode.COMPARE
    private var loaded = false

    init {
        // The result drives the slider: once it is ready the time slider is set up, and while it
        // plays the slider follows it.
        afterPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY && !loaded) {
                    loaded = true
                    slider.onVideoLoaded()
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                slider.updatePlayback(isPlaying)
            }
        })
    }

    fun activePlayer(): ExoPlayer = if (mode == ViewMode.ORIGIN) beforePlayer else afterPlayer

    fun loadBeforeVideo(uri: Uri) = load(beforePlayer, uri)

    /** Loads the enhanced video into the after player. */
    fun bindUri(uri: Uri) = load(afterPlayer, uri)

    /** Makes the mode's player the active one; it is heard unless muted, the other never. */
    fun setMode(muted: Boolean, mode: ViewMode) {
        this.mode = mode
        val active = activePlayer()
        active.volume = if (muted) 0f else 1f
        (if (active === beforePlayer) afterPlayer else beforePlayer).volume = 0f
    }

    private fun load(player: ExoPlayer, uri: Uri) {
        player.setMediaItem(MediaItem.fromUri(uri))
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare()
    }
}
