package app.enhance

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

/**
 * The observers run only while the screen is at least STARTED and restart on return; a StateFlow
 * re-delivers its current value.
 */
internal suspend fun EnhanceImageActivity.collectWhenStarted() {
    // EnhanceLaunchCoroutine launches the five observers (before image, faces, enhanced image,
    // original path, selectable) as children of each STARTED scope.
    @Suppress("UNCHECKED_CAST")
    repeatOnLifecycle(Lifecycle.State.STARTED, EnhanceLaunchCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
}
