/*
 * Waits 500 ms, then hides the playback controls of the fragment's PlayerView.
 */
package app.restoration

import androidx.media3.ui.PlayerView
import kotlinx.coroutines.delay

class DelayedPlayerHider(private val fragment: AnimeVideoResultFragment) {
    suspend operator fun invoke() {
        delay(500L)
        (fragment.requireBinding().timing as PlayerView).hideController()
    }
}
