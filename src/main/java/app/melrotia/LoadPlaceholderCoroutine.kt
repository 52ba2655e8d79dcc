/*
 * Loads a frame from the task's original video and sets it as the slider placeholder. Nothing
 * happens when the origin path is null or no frame can be loaded.
 */
package app.melrotia

import android.net.Uri
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import util.loadVideoFrame

class LoadPlaceholderCoroutine(
    private val task: EnhanceVideoTask,
    private val hostActivity: VideoEnhancerActivity
) {
    suspend operator fun invoke() {
        task.originPath?.let { path ->

            Uri.parse(path)?.let { uri ->
                val activity = hostActivity
                (activity.loadVideoFrame(uri))?.let { bitmap ->
                    activity.binding.videoSlider.setPlaceholder(bitmap)
                }
            }
        }
    }
}
