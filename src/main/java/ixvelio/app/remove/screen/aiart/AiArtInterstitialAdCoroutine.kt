package ixvelio.app.remove.screen.aiart

import actions.AdResultCallback
import kotlinx.coroutines.delay

/**
 * The transform always runs; a ready ad only adds its display and a 300 ms wait first.
 */
internal suspend fun AiArtActivity.showInterstitialAndTransform() {
    if (lazyHelper.isReady()) {
        lazyHelper.show(this, AdResultCallback(13))
        delay(300L)
    }
    getViewModel2().startTransform()
}
