package app.editor.touch

import android.app.Activity
import app.compose.editor.ActionRunner
import ixvelio.app.remove.data.SaveImageResult

/**
 * The save dialog's share action for a saved image: the first commit's ActionRunner kind 1 logs the
 * click and sends the saved file to the system share sheet; a result without a saved uri shares nothing.
 */
class EditorPreviewAction(
    private val kind: Int,
    private val activity: Activity,
    private val state: Any?,
) : (String, SaveImageResult?) -> Unit {
    override fun invoke(target: String, result: SaveImageResult?) {
        ActionRunner(null, null, activity, result, 1).invoke()
    }
}
