/*
 * Draws a draggable border around one collage frame and turns drags of its edge thumbs into
 * resizing of every frame that shares that border. attachTo places and sizes the border over a
 * frame and hides the thumbs for sides that lie near the parent's bounds. Each visible thumb's
 * BorderDragListener then calls onAdjustStarted, a run of onMove calls and onAdjustEnded. onMove
 * looks up the affected frames in the parent MineBexCanvasView's adjustableEdgeMap and moves them
 * and the canvas's edgeOverlay by whole pixels.
 */
package app.collage2

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.delayed.DensityUtils
import binding.ViewLookup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import kotlin.math.roundToInt
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.minebex.canvas.MineBexCanvasView

class AdjustableBorderView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: AdjustableBorderBinding
    /**
     * Both onMove and onAdjustEnded return at once while this is null, so drags change nothing
     * until setCallback passes a non-null value.
     */
    private var callback: BorderAdjustCallback? = null
    /**
     * Gap kept between the frame and this view on every side; attachTo subtracts it from the
     * position and adds it twice to each dimension.
     */
    private val strokePadding = DensityUtils.dpToPx(13.0f)
    /**
     * Sub-pixel drag remainders, reset by onAdjustStarted so one gesture's leftover never shifts
     * the next one.
     */
    private var pendingDX = 0f
    private var pendingDY = 0f

    init {
        LayoutInflater.from(context).inflate(R.layout.photo_collage_adjustable_border_view, this)
        // Each lookup fails at once with the resource name in the message, so a layout missing any
        // of the five views breaks construction rather than a later drag.
        val stroke = ViewLookup.findChildViewById(R.id.adjustable_border_stroke, this) as MaterialCardView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.adjustable_border_stroke))
        val bottomThumb = ViewLookup.findChildViewById(R.id.thumb_bottom, this) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.thumb_bottom))
        val leftThumb = ViewLookup.findChildViewById(R.id.thumb_left, this) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.thumb_left))
        val rightThumb = ViewLookup.findChildViewById(R.id.thumb_right, this) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.thumb_right))
        val topThumb = ViewLookup.findChildViewById(R.id.thumb_top, this) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.thumb_top))
        binding = AdjustableBorderBinding(this, stroke, bottomThumb, leftThumb, rightThumb, topThumb, 24)

        topThumb.setOnTouchListener(BorderDragListener(AdjustableEdge.TOP, ::onMove, ::onAdjustStarted, ::onAdjustEnded))
        leftThumb.setOnTouchListener(BorderDragListener(AdjustableEdge.LEFT, ::onMove, ::onAdjustStarted, ::onAdjustEnded))
        rightThumb.setOnTouchListener(BorderDragListener(AdjustableEdge.RIGHT, ::onMove, ::onAdjustStarted, ::onAdjustEnded))
        bottomThumb.setOnTouchListener(BorderDragListener(AdjustableEdge.BOTTOM, ::onMove, ::onAdjustStarted, ::onAdjustEnded))
    }

    private fun onAdjustStarted() {
        pendingDX = 0f
        pendingDY = 0f
    }

    private fun onAdjustEnded() {
        val handler = callback ?: return
        // Assumes this view sits directly in a MineBexCanvasView, or the cast throws. Every
        // collage view's resizing border is hidden, including ones that onMove never showed.
        val canvasView = parent as MineBexCanvasView
        for (collageView in MineBexCanvasView.listCollageViews(canvasView)) {
            collageView.setResizingBorderViewVisible(false)
        }
    }

    /**
     * Example for a LEFT drag: dX values of 0.4 and then 0.4 give pendingDX 0.4, which rounds to
     * 0, and then 0.8, which rounds to 1 and leaves -0.2. The remainder is taken out before the
     * size checks, so a step that the minimum-size check rejects is dropped and not retried.
     */
    private fun onMove(edge: AdjustableEdge, dX: Float, dY: Float) {
        val handler = callback ?: return
        // Rounded once so view positions and widths move by the same whole pixel count, e.g. 2.6
        // becomes 3 for both x and width.
        // The fraction left over from rounding is carried into the next step.
        pendingDX += dX
        pendingDY += dY
        val deltaX = pendingDX.roundToInt()
        val deltaY = pendingDY.roundToInt()
        pendingDX -= deltaX
        pendingDY -= deltaY
        val canvasView = parent as MineBexCanvasView
        val minSize = DensityUtils.dpToPx(32.0f)
        // Keyed by the dragged edge. Each item's own edge says which side of its frame lies on
        // that border, so one drag moves the frames on both sides of it.
        val adjustableItems = canvasView.adjustableEdgeMap
        val overlay = canvasView.edgeOverlay

        when (edge) {
            AdjustableEdge.LEFT, AdjustableEdge.RIGHT -> {
                // Sub-pixel drags round to zero and wait here until the carried fraction adds up
                // to a whole pixel.
                if (deltaX == 0) return
                val items = adjustableItems[edge] ?: return
                val left = items.filter { it.edge == AdjustableEdge.LEFT }.map { it.collageView }
                val right = items.filter { it.edge == AdjustableEdge.RIGHT }.map { it.collageView }
                // All-or-nothing: if even one frame would drop below minSize, no frame moves, so
                // the frames on both sides still meet on one line. For deltaX = -5, frames whose
                // left side is on the border widen by 5 and frames whose right side is on it
                // narrow by 5.
                if (left.isNotEmpty() && left.any { it.width - deltaX < minSize }) return
                if (right.isNotEmpty() && right.any { it.width + deltaX < minSize }) return

                for (collageView in left) {
                    if (!collageView.touchable) {
                        collageView.setResizingBorderViewVisible(true)
                    }
                    collageView.x = collageView.x + deltaX
                    val width = collageView.width - deltaX
                    collageView.fitImageToFrame(width, collageView.height, false)
                    collageView.updateLayoutParams {
                        this.width = width
                    }
                }

                for (collageView in right) {
                    if (!collageView.touchable) {
                        collageView.setResizingBorderViewVisible(true)
                    }
                    val width = collageView.width + deltaX
                    collageView.fitImageToFrame(width, collageView.height, false)
                    collageView.updateLayoutParams {
                        this.width = width
                    }
                }

                // The overlay follows the dragged side the same way the frames do: a LEFT drag
                // shifts and shrinks it, and a RIGHT drag only changes its width.
                if (edge == AdjustableEdge.LEFT) {
                    overlay.x += deltaX.toFloat()
                    overlay.updateLayoutParams { width -= deltaX }
                } else {
                    overlay.updateLayoutParams { width += deltaX }
                }
                return
            }
            else -> {}
        }

        if (deltaY != 0) {
            val items = adjustableItems[edge] ?: return
            val top = items.filter { it.edge == AdjustableEdge.TOP }.map { it.collageView }
            val bottom = items.filter { it.edge == AdjustableEdge.BOTTOM }.map { it.collageView }
            // Same all-or-nothing check as for width: for deltaY = 4, frames whose top side is on
            // the border lose 4 px of height and frames whose bottom side is on it gain 4.
            if (top.isNotEmpty() && top.any { it.height - deltaY < minSize }) return
            if (bottom.isNotEmpty() && bottom.any { it.height + deltaY < minSize }) return

            for (collageView in top) {
                if (!collageView.touchable) {
                    collageView.setResizingBorderViewVisible(true)
                }
                val height = collageView.height - deltaY
                collageView.fitImageToFrame(collageView.width, height, false)
                collageView.y = collageView.y + deltaY
                collageView.updateLayoutParams {
                    this.height = height
                }
            }

            for (collageView in bottom) {
                if (!collageView.touchable) {
                    collageView.setResizingBorderViewVisible(true)
                }
                val height = collageView.height + deltaY
                collageView.fitImageToFrame(collageView.width, height, false)
                collageView.updateLayoutParams {
                    this.height = height
                }
            }

            if (edge == AdjustableEdge.TOP) {
                overlay.y += deltaY.toFloat()
                overlay.updateLayoutParams { height -= deltaY }
            } else {
                overlay.updateLayoutParams { height += deltaY }
            }
        }
    }

    private fun setCornerRadius(radius: Float) {
        (binding.firstView as MaterialCardView).radius = radius
    }

    /**
     * Reads the same four thumb views that attachTo shows or hides, with the same view-to-edge
     * pairing. The result lists the sides attachTo left movable, in the order TOP, LEFT, BOTTOM,
     * RIGHT.
     */
    fun getAdjustableEdges(): List<AdjustableEdge> {
        return buildList {
            if ((binding.fifthView as ShapeableImageView).visibility == View.VISIBLE) {
                add(AdjustableEdge.TOP)
            }
            if ((binding.thirdView as ShapeableImageView).visibility == View.VISIBLE) {
                add(AdjustableEdge.LEFT)
            }
            if ((binding.secondView as ShapeableImageView).visibility == View.VISIBLE) {
                add(AdjustableEdge.BOTTOM)
            }
            if ((binding.fourthView as ShapeableImageView).visibility == View.VISIBLE) {
                add(AdjustableEdge.RIGHT)
            }
        }
    }

    fun attachTo(collageView: CollageFrameView) {
        setCornerRadius(collageView.cornerRadius)
        val parentView = collageView.parent as? View ?: return
        val frame = collageView.contentRectF
        // A thumb stays visible only if its side is more than EDGE_MARGIN from the matching parent
        // edge. Example: with a 1080 px wide parent and an EDGE_MARGIN of 78 px, a frame whose
        // right side is at 1070 is not below 1002, so its right thumb becomes GONE.
        val parentSize = Size(parentView.width, parentView.height)

        (binding.fifthView as ShapeableImageView).visibility =
            if (frame.top > EDGE_MARGIN) View.VISIBLE else View.GONE
        (binding.thirdView as ShapeableImageView).visibility =
            if (frame.left > EDGE_MARGIN) View.VISIBLE else View.GONE
        (binding.secondView as ShapeableImageView).visibility =
            if (frame.bottom < parentSize.height - EDGE_MARGIN) View.VISIBLE else View.GONE
        (binding.fourthView as ShapeableImageView).visibility =
            if (frame.right < parentSize.width - EDGE_MARGIN) View.VISIBLE else View.GONE

        // Layout params must already exist, so this view has to be added to a parent before
        // attachTo runs.
        val params = this.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        // Example with a strokePadding of 39 px: a frame at (100, 50) sized 200.4 by 150 gives x
        // 61, y 11 and a view of 278 by 228. The width is rounded before the padding is added.
        x = frame.left - strokePadding
        y = frame.top - strokePadding
        params.width = frame.width().roundToInt() + strokePadding * 2
        params.height = frame.height().roundToInt() + strokePadding * 2
        this.layoutParams = params
        visibility = View.VISIBLE
    }

    fun setCallback(callback: BorderAdjustCallback?) {
        this.callback = callback
    }

    companion object {
        val EDGE_MARGIN = DensityUtils.dpToPx(26.0f)
    }
}
