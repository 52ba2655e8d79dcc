/*
 * Waits 100 ms, then moves the tap-to-replace view to the given center and shows it only for a
 * sample layer that is not selected.
 */
package app.melvovan.layer

import android.view.View
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo

class VisibilityUpdateJob(
    private val layerWrapper: LayerWrapperView,
    private val info: LayerTransformInfo,
) {

    suspend fun run() {
        delay(100)
        layerWrapper.apply {
            updateTranslation(info)
            binding.tapToReplace.visibility = if (sample && !isSelected) View.VISIBLE else View.GONE
        }
    }
}
