/*
 * Works as a one-argument function for a player composable. Kind 0 builds a PlayerView from a
 * Context with the controller hidden, attaches the player and starts playback. Any other kind
 * returns a PlayerReleaseEffect for the same player.
 */
package app.eraser.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerViewFactory(
  private val player: ExoPlayer,
  private val kind: Int, // 0 = create PlayerView, 1 = DisposableEffect result
) : (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        return (p1 as Context).let {
          PlayerView(it).apply {
            useController = false
            this.player = this@PlayerViewFactory.player
            (this@PlayerViewFactory.player as androidx.media3.common.BasePlayer).play()
          }
        }
      }
      else -> {
        val disposable: DisposableEffectScope = p1 as DisposableEffectScope
        return PlayerReleaseEffect(player)
      }
    }
  }
}
