package render

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import coil.target.Target
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerBackgroundView

/** Shows a loaded background image on the preview's background layer and keeps its bitmap for export. */
class BackgroundImageTarget(private val view: LayerBackgroundView) : Target {
    override fun onSuccess(result: Drawable) {
        val bitmap = result.toBitmap()
        view.backgroundBitmap = bitmap
        view.setImageBitmap(bitmap)
        // The measured size follows the bitmap's ratio, so the view is laid out again.
        view.requestLayout()
    }
}
