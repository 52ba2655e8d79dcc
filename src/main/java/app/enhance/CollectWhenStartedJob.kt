package app.enhance

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

/**
 * The observers run only while the screen is at least STARTED and restart on return; a StateFlow
 * re-delivers its current value.
 */
internal suspend fun EnhanceImageActivity.collectWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { observeBeforeImage() }
        launch { observeOriginalPath() }
        launch { observeFaces() }
        launch { observeEnhancedImage() }
        launch { observeSelectable() }
    }
}
