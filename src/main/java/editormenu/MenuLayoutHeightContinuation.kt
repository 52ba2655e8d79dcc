/*
 * After waiting 250 ms, saves midHeight as savedHeight, then sets the target menu height and the
 * touch flag.
 */
package editormenu

import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayout

suspend fun EditorMenuLayout.animateMenuLayoutHeight(newHeight: Int, intercept: Boolean) {
    delay(250L)
    val layerView = this
    layerView.savedHeight = layerView.midHeight
    layerView.menuHeight = newHeight
    layerView.touchEnabled = intercept
    // Animates when the layout grows or when intercept is false. For example, 400 to 600 animates,
    // but 600 to 400 with intercept true does not.
    if (layerView.height < newHeight || !intercept) {
        layerView.animateTo(newHeight)
    }
}
