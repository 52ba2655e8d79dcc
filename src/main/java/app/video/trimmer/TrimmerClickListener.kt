/*
 * Click handler for the trimmer: modes 0 and 1 toggle playback, 2 toggles mute with the clicked
 * view, and any other value hides the editor container.
 */
package app.video.trimmer

import android.view.View
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView

class TrimmerClickListener(
    view: VideoTrimmerView,
    mode: Int
) : (View) -> Unit {
    val mode = mode
    val view = view
    override fun invoke(clicked: View) {
        when (mode) {
            0 -> view.togglePlayback()
            1 -> view.togglePlayback()
            2 -> view.toggleMute(clicked)
            else -> view.binding.editorContainer.visibility = View.GONE
        }
    }
}
