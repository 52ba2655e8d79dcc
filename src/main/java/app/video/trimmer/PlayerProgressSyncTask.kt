package app.video.trimmer

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

/** The slider's playback job: runs runPlayerProgressSync for the player on the slider. */
class PlayerProgressSyncJob(
    private val player: ExoPlayer,
    private val slider: BeforeAfterVideoSlider,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = player.runPlayerProgressSync(slider)
}
