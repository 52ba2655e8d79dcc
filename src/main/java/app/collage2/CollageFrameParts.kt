package app.collage2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.delayed.DensityUtils
import gn.GpuImage
import ixvelio.app.remove.R

/**
 * The kinds of the left-out merged factories (app.home.ViewFactory 14-18, DispatchingAction 22;
 * ScreenItemFactory makes 28/29) that make a collage cell's parts, for CollageFrameView's memoized children.
 */
class CollageFrameParts(private val context: Context, private val kind: Int, private val frame: CollageFrameView? = null) : () -> Any {
    override fun invoke(): Any = when (kind) {
        14 -> BlurBgState(context).apply { layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) }
        // 15 and 16: the 2 dp snap guide lines across the cell's centre, hidden until a move snaps.
        15 -> guideLine(FrameLayout.LayoutParams(DensityUtils.dpToPx(2.0f), FrameLayout.LayoutParams.MATCH_PARENT).apply { gravity = Gravity.CENTER_HORIZONTAL })
        16 -> guideLine(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(2.0f)).apply { gravity = Gravity.CENTER_VERTICAL })
        17 -> EnhanceVideoRepository(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            visibility = View.GONE
        }
        18 -> GpuImage(context)
        22 -> CollageFrameView.createClipLayout(context, frame!!)
        else -> throw IllegalArgumentException("no collage cell part of kind $kind")
    }

    private fun guideLine(params: FrameLayout.LayoutParams) = View(context).apply {
        layoutParams = params
        setBackgroundColor(ContextCompat.getColor(context, R.color.cyan))
        visibility = View.GONE
    }
}

/** Kind 0: the adjustments a collage cell's own adjust values are read into (CollageFrameView.adjustItems), the adjust menu's defaults. */
class SelectedImage(private val kind: Int) : () -> Any {
    override fun invoke(): Any = ixvelio.app.remove.screen.editor.adjustment.AdjustMenuController.defaultItems()
        .filterIsInstance<ixvelio.app.remove.screen.editor.adjustment.AdjustmentItem>()
}

/**
 * A collage cell's touch steps for its MultiTouchListener: kind 13, a move, goes to
 * CollageFrameView.applySnapTransform; kind 12, the lift, to CollageFrameView.swapCollageItems.
 */
class CellTouchAction(private val frame: CollageFrameView, private val kind: Int) :
    (View) -> Unit, (View, app.editor.touch.GestureDelta) -> Unit {
    override fun invoke(view: View) {
        if (kind == 12) CollageFrameView.swapCollageItems(frame, view)
    }

    override fun invoke(view: View, delta: app.editor.touch.GestureDelta) {
        if (kind == 13) CollageFrameView.applySnapTransform(frame, view, delta)
    }
}
