/*
 * A ZoomLayout whose measurement ignores the spec modes: it takes the given width and height as
 * its own size and measures every child at exactly that size.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import com.otaliastudios.zoom.ZoomLayout

open class SnapZoomLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : ZoomLayout(context, attrs, 0) {

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getSize is used whatever the mode, so under AT_MOST the view takes the full maximum, and
        // under UNSPECIFIED it takes whatever size the spec carries.
        val width: Int = MeasureSpec.getSize(widthMeasureSpec)
        val height: Int = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width, height)

        // For example, a 1080 by 1920 spec measures each child at exactly 1080 by 1920.
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)

        measureChildren(childWidthMeasureSpec, childHeightMeasureSpec)
    }
}
