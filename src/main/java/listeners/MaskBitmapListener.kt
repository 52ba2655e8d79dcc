package listeners

import android.graphics.Bitmap
import android.view.View
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView

/** One-shot: after the brush view's next layout it removes itself and hands it the mask. */
class MaskBitmapListener(
    private val view: RemoveBackgroundEditorView,
    private val bitmap: Bitmap,
    private val kind: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        (view.binding.brushImageView as BrushImageView).maskBitmap = bitmap
    }
}
