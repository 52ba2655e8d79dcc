package videocompare

import android.net.Uri
import app.video.trimmer.loadVideo
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

/** Loads the enhanced video into the slider once it has measured itself. */
class SelectedImageJob(
    private val slider: BeforeAfterVideoSlider,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = slider.loadVideo(uri)
}
