/*
 * Maps a stable code from an EditorMenuMainView click to one of its callbacks, none of which takes
 * arguments: 0 resize, 1 replace background, 2 add text, 3 insert, 4 layer, and any other code
 * done.
 */
package editormenu

import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuMainView

class MainMenuClickHandler(
    private val view: EditorMenuMainView,
    private val stable: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val view = p1 as View
        when (this.stable) {
            0 -> {
                // A callback that is null is skipped without error through the safe call.
                this.view.resizeCallback?.invoke()
            }
            1 -> {
                this.view.replaceBackgroundCallback?.invoke()
            }
            2 -> {
                this.view.addTextCallback?.invoke()
            }
            3 -> {
                this.view.insertCallback?.invoke()
            }
            4 -> {
                this.view.layerCallback?.invoke()
            }
            else -> {
                this.view.onDoneCallback?.invoke()
            }
        }
    }
}
