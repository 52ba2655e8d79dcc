/*
 * Binds the video only once the slider has a non-zero scroll range; if that never happens, an
 * error is recorded and nothing is bound.
 */
package app.video.trimmer

import android.net.Uri
import exceptions.ScrollRangeException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.ErrorReporter
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

/** Waits up to three seconds for the slider to measure its scroll range, then loads the video. */
suspend fun BeforeAfterVideoSlider.loadVideo(
    videoUri: Uri
) {
    var measured = false
    for (i in 0 until 3) {
        // Each check comes after its delay, so checks fall at about one, two and three seconds;
        // delay also lets cancellation stop the wait.
        delay(1000L)
        if (BeforeAfterVideoSlider.scrollRangeOf(this) != 0) {
            measured = true
            break
        }
    }
    if (!measured) {
        val exception = ScrollRangeException("Unable to calculate horizontal scroll range")
        ErrorReporter.recordException(exception)
        listener
        return
    }

    BeforeAfterVideoSlider.playerManagerOf(this).bindUri(videoUri)
    translationJob?.cancel()
    translationJob = launch { awaitEngineLayout() }
}
