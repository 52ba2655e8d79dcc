/*
 * Waits 100 ms, then smoothly scrolls the layer list to position.
 */
package editormenu

import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayerView

suspend fun EditorMenuLayerView.scrollToPosition(position: Int) {
    delay(100L)
    binding.rcvLayer.smoothScrollToPosition(position)
}
