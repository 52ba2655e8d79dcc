package videocompare

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

/** After a zoom update, waits for the engine's layout and puts the thumb back on the seek bar. */
class TranslationJob(
    private val slider: BeforeAfterVideoSlider,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = slider.awaitEngineLayout()
}
