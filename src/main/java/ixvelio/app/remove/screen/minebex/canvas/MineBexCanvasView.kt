/*
 * Hosts an editable collage: a background image view at the bottom, one CollageFrameView per
 * collage item above it, and an AdjustableBorderView on top that resizes cells by dragging shared
 * edges. setCollageData builds the children in that order. setSelectedItem attaches the overlay to
 * one cell and records which neighbouring cells share each of its edges. During a drag-to-swap,
 * moveDragView tracks the cell under a floating image, and swapListener exchanges the two cells'
 * positions and their drawing order. renderToBitmap repeats the on-screen layout into a bitmap
 * sized to an aspect ratio.
 */
package ixvelio.app.remove.screen.minebex.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.children

import app.collage2.AdjustableBorderView
import app.collage2.AdjustableEdge
import app.collage2.AdjustableItem
import app.collage2.CollageCallbacks
import app.collage2.CollageFrameView
import app.collage2.CollageItemData
import app.collage2.applyAdjustment
import app.minebex.state.CollageBackground
import app.minebex.state.CollageItemTransform
import app.minebex.state.ColorBackground
import app.minebex.state.DefaultBackground
import app.minebex.state.ImageBackground
import app.minebex.state.MineBexCallbacks

import app.editor.FilterState

import app.remove.ui3.LoadHairDataJob.loadBitmap

import kotlinx.coroutines.launch

import scopes.viewScope

import widget.RoundedImageView

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentState
import ixvelio.app.remove.melvovan.data.template.AspectRatio

import java.util.EnumMap
import java.util.HashSet

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class MineBexCanvasView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    /**
     * Added first by setCollageData, so it is always drawn beneath every cell.
     */
    internal val backgroundView = ImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    /**
     * Added last by setCollageData, so it sits above the cells. Each edge drag applies the delta
     * to every item it reports, then lays all cells out again at the current size.
     */
    internal val edgeOverlay = AdjustableBorderView(context, null).apply {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        setCallback { edge, delta, adjustableItems ->
            for (adjustableItem in adjustableItems) {
                adjustableItem.adjust(edge, delta)
            }
            relayoutCollage(width, height)
        }
    }
    /**
     * Filled by setSelectedItem. For each adjustable edge of the selected cell, it holds every
     * cell edge lying within 4 px of it, so moving that edge moves both sides of the seam.
     */
    internal val adjustableEdgeMap = EnumMap<AdjustableEdge, HashSet<AdjustableItem>>(
        AdjustableEdge::class.java,
    )
    /**
     * Given to every cell as its swap listener. It first removes the floating drag image and the
     * indicator. If a cell is hovered, it exchanges the two cells' x/y and their places in the
     * child list, so drawing order swaps too. It always ends by clearing the selection.
     */
    private val swapListener = { draggedView: CollageFrameView ->
        dragView?.let { view ->
            removeView(view)
        }
        dragView = null
        swapIndicator?.let { indicator ->
            removeView(indicator)
        }
        swapIndicator = null
        hoveredView?.let { hovered ->
            hovered.touchable = true
            draggedView.touchable = true
            // Saves the hovered cell's position before it is overwritten with the dragged cell's
            // position.
            val tmp = hovered.x to hovered.y
            hovered.x = draggedView.x
            hovered.y = draggedView.y
            draggedView.x = tmp.first
            draggedView.y = tmp.second
            val hid = hovered.collageItemId
            val aid = draggedView.collageItemId
            val hIndex = indexOfChild(hovered)
            val aIndex = indexOfChild(draggedView)
            // The view at the larger index is removed first, so the smaller index stays valid.
            // With aIndex 1 and hIndex 3, [bg,A,x,H] becomes [bg,A,x], then [bg,H,A,x], then
            // [bg,H,x], then [bg,H,x,A].
            if (aIndex in 0..hIndex) {
                removeViewAt(hIndex)
                addView(hovered, aIndex)
                removeViewAt(aIndex + 1)
                addView(draggedView, hIndex)
            } else {
                // Mirror case: with aIndex 3 and hIndex 1, [bg,H,x,A] becomes [bg,H,x], then
                // [bg,A,H,x], then [bg,A,x], then [bg,A,x,H].
                removeViewAt(aIndex)
                addView(draggedView, hIndex)
                removeViewAt(hIndex + 1)
                addView(hovered, aIndex)
            }
            // Reports the hovered cell's id first and the dragged cell's id second.
            callbacks?.swap(hid to aid)
        }
        clearSelection()
    }
    /**
     * Floating image that moveDragView shifts. swapListener removes it, and it is null when no
     * drag image is shown.
     */
    internal var dragView: ImageView? = null
    /**
     * Cell under the drag image's centre, or null when that point is over no cell or over the
     * selected cell.
     */
    internal var hoveredView: CollageFrameView? = null
    /** The cell being dragged for a swap, if a drag set one. */
    internal var draggingFrame: CollageFrameView? = null
    /**
     * Created on first hover by moveDragView and reused until the hover ends or a swap completes.
     */
    internal var swapIndicator: RoundedImageView? = null

    /**
     * Last list passed to setCollageData. An equal list skips the rebuild.
     */
    private var collageItems: List<CollageItemData>? = null
    private var selectedView: CollageFrameView? = null
    internal var callbacks: CollageCallbacks? = null
    /**
     * Kept, together with cornerRadius, so that cells created later by setCollageData start with
     * the current values.
     */
    private var borderSize: Float = 0f
    private var cornerRadius: Float = 0f

    /**
     * The output keeps the view's proportions and fits inside the ratio's width and height. For a
     * 1000x800 view and a 2000x2000 ratio, scale is min(2, 2.5) = 2, giving a 2000x1600 bitmap.
     * Cells are drawn with the same factor.
     */
    suspend fun renderToBitmap(aspectRatio: AspectRatio, background: CollageBackground): Bitmap? {
        val scale = min(
            aspectRatio.width.toFloat() / width.toFloat(),
            aspectRatio.height.toFloat() / height.toFloat(),
        )
        val scaledWidth = (width * scale).toInt()
        val scaledHeight = (height * scale).toInt()

        val bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        when (background) {
            // On export the default background is white, although on screen setBackground leaves
            // it transparent.
            DefaultBackground -> canvas.drawColor(Color.WHITE)
            is ColorBackground -> canvas.drawColor(
                Color.parseColor(background.color),
            )


            is ImageBackground -> {
                // Requests the image at the output size rather than at the view size.
                val imagePath = background.image.getResizePath(scaledWidth, scaledHeight)
                val source = Uri.parse(imagePath)
                val sourceBitmap = loadBitmap(context, source)
                // If loading fails, the background stays as the new bitmap's transparent pixels.
                if (sourceBitmap != null) {
                    val area = RectF(
                        0.0f,
                        0.0f,
                        canvas.width.toFloat(),
                        canvas.height.toFloat(),
                    )
                    val scaleX = area.width() / sourceBitmap.width.toFloat()
                    val scaleY = area.height() / sourceBitmap.height.toFloat()
                    // Take the larger factor so the image covers the whole canvas
                    val scale = max(scaleX, scaleY)
                    val matrix = Matrix()
                    matrix.setScale(scale, scale)
                    // Centres the scaled image. For a 2000x1600 canvas and a 1000x1000 source,
                    // scale is 2, and the offset is (0, -200), cropping 200 px off the top and the
                    // bottom.
                    matrix.postTranslate(
                        (area.width() - sourceBitmap.width.toFloat() * scale) / 2.0f,
                        (area.height() - sourceBitmap.height.toFloat() * scale) / 2.0f,
                    )
                    canvas.drawBitmap(sourceBitmap, matrix, null)
                }

            }
        }
        val collageViews = collageViews
        for (view in collageViews) {
            // Cells are drawn in child order, so a cell later in the list covers earlier ones, as
            // on screen.
            view.drawImageClipped(canvas, scale)
        }
        return bitmap
    }

    /**
     * Image backgrounds load asynchronously at the view's size, while the colour is made
     * transparent at once. Colour backgrounds drop any image so the colour shows.
     */
    fun setBackground(background: CollageBackground) {
        val backgroundView = backgroundView
        when (background) {
            is ColorBackground -> {
                backgroundView.setBackgroundColor(Color.parseColor(background.color))
                backgroundView.setImageDrawable(null)
            }

            is ImageBackground -> {
                viewScope.launch {
                    val image = loadBitmap(context, Uri.parse(background.image.getResizePath(width, height)))
                    backgroundView.setImageBitmap(image)
                }
                backgroundView.setBackgroundColor(Color.TRANSPARENT)
            }

            DefaultBackground -> {
                backgroundView.setImageDrawable(null)
                backgroundView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    fun setCollageData(collageItems: List<CollageItemData>) {
        // Compares by list equality, so an equal but distinct list also skips the rebuild.
        if (this.collageItems == collageItems) return
        this.collageItems = collageItems
        // Rebuilds every child, which also drops any drag image or swap indicator.
        removeAllViews()
        addView(backgroundView)
        for (item in collageItems) {
            val view = CollageFrameView(context).apply {
                setBorderSize(this@MineBexCanvasView.borderSize)
                setCornerRadius(this@MineBexCanvasView.cornerRadius)
                setData(item)
                // Reports a click only for a cell that is not touchable. setSelectedItem makes the
                // selected cell touchable, so clicking it again reports nothing.
                onClick = setOnClick@{
                    if (this@apply.touchable) return@setOnClick
                    this@MineBexCanvasView.callbacks?.setSelectedItem(this@apply.collageItemId)
                }
                onSwapListener = swapListener
            }
            addView(view)
            // Uses the current size, which may still be zero. onSizeChanged lays the cells out
            // again once the size changes.
            view.layoutFromCollageItem(width, height)
        }
        addView(edgeOverlay)
        // Hides the overlay so it does not stay attached to a cell that no longer exists.
        clearSelection()
    }

    fun setBorderSize(size: Float) {
        borderSize = size
        val collageViews = collageViews
        for (view in collageViews) {
            view.setBorderSize(size)
        }
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        val collageViews = collageViews
        for (view in collageViews) {
            view.setCornerRadius(radius)
        }
    }

    fun setTransforms(transforms: List<CollageItemTransform>) {
        val collageViews = collageViews
        for (view in collageViews) {
            // A cell with no matching transform gets null.
            view.transform = transforms.find { it.collageItemId == view.collageItemId }
        }
    }

    fun setCallbacks(callbacks: CollageCallbacks?) {
        this.callbacks = callbacks
    }

    /**
     * Locks every cell first. If the id matches no cell (null included), it returns with no cell
     * touchable, leaving the overlay and edge map as they were.
     */
    fun setSelectedItem(itemId: String?) {
        val collageViews = collageViews
        for (view in collageViews) {
            view.touchable = false
        }
        val selected = collageViews.find { it.collageItemId == itemId } ?: return
        selectedView = selected
        selected.touchable = true
        edgeOverlay.attachTo(selected)

        val edges = edgeOverlay.getAdjustableEdges()
        // Cleared so that edges from an earlier selection do not remain.
        adjustableEdgeMap.clear()
        for (edge in edges) {
            when (edge) {
                // Cells whose bottom lies within 4 px of the selected top move their BOTTOM edge.
                // Cells whose top lines up move their TOP edge, which includes the selected cell
                // itself at distance 0. With a selected top of 300, a cell ending at 298 is
                // included and one ending at 310 is not.
                AdjustableEdge.TOP -> {
                    adjustableEdgeMap[edge] = HashSet<AdjustableItem>().apply {
                        collageViews.filter {
                            abs(it.rectF.bottom - selected.rectF.top) < 4
                        }.forEach {
                            add(AdjustableItem(AdjustableEdge.BOTTOM, it))
                        }
                        collageViews.filter {
                            abs(it.rectF.top - selected.rectF.top) < 4
                        }.forEach {
                            add(AdjustableItem(AdjustableEdge.TOP, it))
                        }
                    }
                }

                // Same rule for LEFT: neighbours' right edges and aligned left edges.
                AdjustableEdge.LEFT -> {
                    adjustableEdgeMap[edge] = HashSet<AdjustableItem>().apply {
                        collageViews.filter {
                            abs(it.rectF.right - selected.rectF.left) < 4
                        }.forEach {
                            add(AdjustableItem(AdjustableEdge.RIGHT, it))
                        }
                        collageViews.filter {
                            abs(it.rectF.left - selected.rectF.left) < 4
                        }.forEach {
                            add(AdjustableItem(AdjustableEdge.LEFT, it))
                        }
                    }
                }

                // Same rule for BOTTOM: aligned bottom edges and neighbours' top edges.
                AdjustableEdge.BOTTOM -> {
                    adjustableEdgeMap[edge] = HashSet<AdjustableItem>().apply {
                        collageViews.filter {
                            abs(it.rectF.bottom - selected.rectF.bottom) < 4
                        }.forEach {
                            add(AdjustableItem(AdjustableEdge.BOTTOM, it))
                        }
                        collageViews.filter {
                            abs(it.rectF.top - selected.rectF.bottom) < 4
                        }.forEach {
                            add(AdjustableItem(AdjustableEdge.TOP, it))
                        }
                    }
                }

                // Same rule for RIGHT: aligned right edges and neighbours' left edges.
                AdjustableEdge.RIGHT -> {
                    adjustableEdgeMap[edge] = HashSet<AdjustableItem>().apply {
                        collageViews.filter {
                            abs(it.rectF.right - selected.rectF.right) < 4
                        }.forEach {
                            add(AdjustableItem(AdjustableEdge.RIGHT, it))
                        }
                        collageViews.filter {
                            abs(it.rectF.left - selected.rectF.right) < 4
                        }.forEach {
                            add(AdjustableItem(AdjustableEdge.LEFT, it))
                        }
                    }
                }
            }
        }
    }

    /**
     * Pushes the shared filter and tune values to each cell whose values differ. A cell is skipped
     * if its transform carries its own filter or adjust state. Each adjustment runs in the cell's
     * own scope.
     */
    fun updateAdjustment(filter: FilterState?, tune: AdjustmentState?) {
        for (frameView in collageViews) {
            val isAdjustmentChanged = frameView.adjustments != filter ||
                frameView.adjustmentParams != tune

            val itemTransform = frameView.transform
            val userAdjustment = itemTransform?.filterState != null ||
                itemTransform?.adjustState != null

            if (isAdjustmentChanged && !userAdjustment) {
                // Stored before the job starts, so a repeat call with the same values finds no
                // change.
                frameView.adjustments = filter
                frameView.adjustmentParams = tune
                frameView.viewScope.launch {
                    frameView.applyAdjustment(filter, tune)
                }
            }
        }
    }

    /**
     * Hides the overlay, locks every cell, and, when callbacks are set, clears the selection on
     * the activity's collage view as well.
     */
    fun clearSelection() {
        edgeOverlay.visibility = View.INVISIBLE
        val collageViews = collageViews
        for (view in collageViews) {
            view.touchable = false
        }
        callbacks?.let {
            // Callbacks must be MineBexCallbacks here, or the cast throws.
            val activity = (it as MineBexCallbacks).activity
            activity.binding.collageView.clearSelection()
            activity.binding.collageView.invalidate()
        }
    }

    override fun onSizeChanged(
        width: Int,
        height: Int,
        oldWidth: Int,
        oldHeight: Int,
    ) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // If the view is already laid out with no layout pending, it relays out at once. Otherwise
        // it waits for the next layout pass and then uses the width and height given here.
        if (isLaidOut && !isLayoutRequested) {
            relayoutCollage(width, height)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removed before relayout so the listener fires only once.
                    view.removeOnLayoutChangeListener(this)
                    relayoutCollage(width, height)
                }
            })
        }
    }

    /**
     * Positions each cell from its item for the given size. It then clears the selection, so the
     * overlay stays hidden until setSelectedItem runs again.
     */
    private fun relayoutCollage(width: Int, height: Int) {
        for (collageFrameView in collageViews) {
            collageFrameView.layoutFromCollageItem(width, height)
        }
        clearSelection()
    }

    /**
     * Does nothing without a drag image. Otherwise the image's centre picks the first cell whose
     * rect contains it. At x 100 with width 200, the centre x is 200, using integer half-width.
     */
    fun moveDragView(dx: Float, dy: Float) {
        val dragView = dragView ?: return
        dragView.x += dx
        dragView.y += dy
        val centerX = dragView.x + dragView.width / 2
        val centerY = dragView.y + dragView.height / 2
        val targetView = collageViews.find {
            it.rectF.contains(centerX, centerY)
        }
        this.hoveredView = targetView
        // Hovering over nothing, or over the selected cell, ends the hover and removes the
        // indicator.
        if (targetView == null || targetView == selectedView) {
            this.hoveredView = null
            val indicator = swapIndicator
            if (indicator != null) {
                removeView(indicator)
            }
            swapIndicator = null
            return
        }

        if (swapIndicator == null) {
            swapIndicator = RoundedImageView(context, null, 0).also { view ->
                view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                view.setImageResource(R.drawable.ic_swape_indicator)
                swapIndicator = view
                addView(view)
            }
        }
        // The indicator covers the hovered cell's content rect rather than its full rect, and it
        // takes that cell's corner radius.
        val indicatorRectF = targetView.contentRectF
        swapIndicator?.apply {
            layoutParams = FrameLayout.LayoutParams(
                indicatorRectF.width().toInt(),
                indicatorRectF.height().toInt(),
            )
            x = indicatorRectF.left
            y = indicatorRectF.top
            setCornerRadius(this@MineBexCanvasView.hoveredView?.cornerRadius ?: 0f)
        }
    }

    /**
     * Recomputed from the children on every read, keeping only collage cells in child order, so
     * the background, overlay, drag image and indicator are excluded. Methods copy it to a local
     * so it is built once per call.
     */
    internal val collageViews: List<CollageFrameView>
        get() = children.mapNotNull { view ->
            view as? CollageFrameView
        }.toList()

    companion object {
        const val NO_INDEX = 0

        /** The drag image's move as the cells call it (CollageFrameView.applySnapTransform). */
        fun moveDragView(canvas: MineBexCanvasView, dx: Float, dy: Float) = canvas.moveDragView(dx, dy)

        /** The cells as the border overlay lists them (AdjustableBorderView). */
        fun listCollageViews(canvas: MineBexCanvasView): List<CollageFrameView> = canvas.collageViews
    }
}
