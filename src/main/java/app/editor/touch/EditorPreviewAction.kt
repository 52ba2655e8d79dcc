package app.editor.touch

import android.app.Activity
import android.content.Intent
import ixvelio.app.remove.data.SaveImageResult

/**
 * The save dialog's share action for a saved image (kind 1: the collage's SaveSuccessState):
 * the saved file goes to the system share sheet; a result without a saved uri shares nothing.
 */
class EditorPreviewAction(
    private val kind: Int,
    private val activity: Activity,
    private val state: Any?,
) : (String, SaveImageResult?) -> Unit {
    override fun invoke(target: String, result: SaveImageResult?) {
        val uri = result?.savedUri ?: return
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
