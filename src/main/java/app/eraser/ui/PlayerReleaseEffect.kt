package app.eraser.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * What PlayerViewFactory's DisposableEffect hands back: when the player view leaves the
 * composition, its player is released.
 */
class PlayerReleaseEffect(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
