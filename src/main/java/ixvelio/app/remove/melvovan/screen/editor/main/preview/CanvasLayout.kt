package ixvelio.app.remove.melvovan.screen.editor.main.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.fitSize

/** The editor's canvas: the largest area of the template's aspect ratio that fits the space it is given. */
class CanvasLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var aspectRatio: AspectRatio? = null
        private set

    fun setAspectRatio(ratio: AspectRatio) {
        aspectRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = aspectRatio
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Without a ratio, or before the parent gives a size, it measures as a plain frame.
        if (ratio == null || ratio.width <= 0 || ratio.height <= 0 || width == 0 || height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val size = fitSize(ratio.width.toFloat() / ratio.height, width, height)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(size.width.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(size.height.toInt(), MeasureSpec.EXACTLY)
        )
    }
}
