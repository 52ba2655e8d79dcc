/*
 * Finds which layer a single tap lands on, reports it to the preview's listeners and remembers it
 * for a following double tap. onSingleTapUp hit-tests the visible LayerTarget children of the
 * layer container from the top down, falling back to the background view. It then calls
 * onTapListener, stores the view and tells onSingTapListener whether the tap fell inside that
 * layer's control view. onDoubleTap hands the stored view to onDoubleTapListener and clears it.
 */
package app.editor.touch

import android.graphics.Color
import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import app.melvovan.layer.LayerTarget
import app.melvovan.layer.LayerWrapperView
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

class EditorGestureListener(
    private val preview: EditorPreviewView,
    private val onTapListener: (View) -> Unit,
) : GestureDetector.SimpleOnGestureListener(){

    private var tappedView: View? = null

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // Returns true only when an earlier single tap left a view here; the field is cleared
        // either way, so each stored view serves at most one double tap.
        return tappedView?.let {
            preview.onDoubleTapListener?.invoke(it)
            tappedView = null
            true
        } ?: run {
            tappedView = null
            false
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val layerContainer = preview.layerContainerView
        val x = e.x.toInt()
        val y = e.y.toInt()

        // Topmost visible layer with a non-transparent pixel under the tap, else the background
        val tappedView = layerContainer.children.toList().reversed().filter {
            it.visibility == View.VISIBLE
        }.filterIsInstance<LayerTarget>().firstOrNull {
            // A layer that renders no bitmap counts as a miss.
            val bitmap = it.renderBitmap(false) ?: return@firstOrNull false
            if(x < 0 || x >= bitmap.width) { bitmap.recycle(); return@firstOrNull false }
            if(y < 0 || y >= bitmap.height) { bitmap.recycle(); return@firstOrNull false }
            val isHit = bitmap.getPixel(x, y) != Color.TRANSPARENT
            // The rendered bitmap is recycled after a hit test and also when the bounds check
            // returns early.
            bitmap.recycle()
            isHit
        } as View? ?: layerContainer.backgroundView


        onTapListener.invoke(tappedView)

        this.tappedView = tappedView

        // Only a LayerWrapperView with a visible control view can give true; any other tapped view
        // gives false.
        val insideTapped = (tappedView as? LayerWrapperView)?.run {
            val controlView = this.binding.controlView
            if(controlView.visibility != View.VISIBLE) false
            else {
                val viewCenter = PointF(
                    controlView.x + (controlView.width) / 2f,
                    controlView.y + (controlView.height) / 2f
                )
                // The centre plus and minus half the size gives back the control's own box: for x
                // 100 and width 50 the centre is 125 and the range is 100 to 150.
                e.x >= viewCenter.x - controlView.width / 2 && e.x <= viewCenter.x + controlView.width / 2
                        && (e.y >= viewCenter.y - controlView.height / 2 && e.y <= viewCenter.y + controlView.height / 2)
            }
        } ?: false
        preview.onSingTapListener?.invoke(tappedView, insideTapped)

        return true
    }

}
