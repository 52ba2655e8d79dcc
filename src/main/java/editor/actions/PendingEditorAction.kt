package editor.actions

import android.net.Uri
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

/**
 * Action kept while the premium flow runs: kind 0 picks the shape as an image, any other kind applies it.
 */
class PendingEditorAction(
    private val activity: LayerEditorActivity,
    private val shape: ImageGraphicShape,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        // Kind 0 mirrors the non-3 fragment path, and other kinds mirror mode 3's direct apply.
        if (kind == 0) {
            activity.setBackgroundImage(
                Uri.parse(
                    shape.getResizePath(
                        activity.aspectRatio.width,
                        activity.aspectRatio.height
                    )
                )
            )
        } else {
            activity.applyGraphicShape(shape)
        }
    }
}
