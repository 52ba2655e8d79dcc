/*
 * Shows one cell of a photo collage as a frame whose inner container is clipped to a rounded
 * outline and holds the photo, two centre guide lines and a resize border. Layout comes from the
 * item's template: layoutFromCollageItem sizes and positions the frame, fitImageToFrame makes the
 * photo cover it, and updateBorderMargins insets the container. Setting transform applies rotation
 * and flips, reloads the photo, and starts a coroutine that restores the filter and adjustments.
 * The companion holds the touch handlers, which pan and zoom the photo with centre snapping or
 * drag and swap frames, plus the builders for the GPU filters and the export drawing path in
 * drawImageClipped.
 */
package app.collage2

import app.editor.state.ScreenItemFactory
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.editor.FilterState
import app.editor.touch.GestureDelta
import app.editor.touch.MultiTouchListener
import app.minebex.state.CollageItemTransform
import app.minebex.state.MineBexCallbacks
import app.remove.ui3.LoadHairDataJob
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import hn.LutGpuImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import gn.GpuImage
import pq.CoroutineLauncher
import kotlinx.coroutines.Job
import rt.SnapHandler
import ax.TouchMoveHandler
import ag.ViewBindings
import analytics.AnalyticsHolder
import app.util.findAdjustmentById
import app.util.hasModifiedAdjustment
import app.util.toStyleList
import scopes.viewScope
import app.coroutines.asTrue
import kotlin.math.abs
import kotlin.math.roundToInt
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentParams
import ixvelio.app.remove.screen.minebex.canvas.MineBexCanvasView

class CollageFrameView(
    context: Context
) : FrameLayout(context, null) {
    /**
     * Changed only through setData, which also starts loading the item's image.
     */
    var collageItemData: CollageItemData? =
        null
        private set

    internal val imageView: BlurBgState by ViewBindings.memoize(CollageFrameParts(context, 14))
    private val viewOutlineProvider: ClipOutlineProvider by ViewBindings.memoize(ScreenItemFactory(28))

    private val contentContainer: FrameLayout by ViewBindings.memoize(
        CollageFrameParts(
            context,
            22,
            this
        )
    )

    /**
     * Frame size in pixels, written by layoutFromCollageItem and again by onSizeChanged once the
     * view is measured.
     */
    internal var frameSize: Size? =
        null

    private val verticalLineView: View by ViewBindings.memoize(CollageFrameParts(context, 15))
    private val horizontalLineView: View by ViewBindings.memoize(CollageFrameParts(context, 16))
    private val resizingBorderView: EnhanceVideoRepository by ViewBindings.memoize(CollageFrameParts(context, 17))

    /**
     * Null when the container's layout params carry no margins, so every reader falls back to 0
     * per side.
     */
    private val contentMargins: ViewGroup.MarginLayoutParams?
        get() = contentContainer.layoutParams as? ViewGroup.MarginLayoutParams
    var onClick: (() -> Unit)? =
        null
    var onSwapListener: ((CollageFrameView) -> Unit)? =
        null
    /**
     * Edges of this frame that lie on the canvas border, rebuilt on each layoutFromCollageItem;
     * they get the full border size instead of half.
     */
    private val borderEdges = HashSet<AdjustableEdge>()
    private var borderSize: Int = 0
    /**
     * Chooses the touch mode in applySnapTransform: true pans and zooms the photo inside the
     * frame, false drags the frame for a swap.
     */
    var touchable: Boolean = false
    /**
     * Source image dimensions; fitImageToFrame does nothing while this is null.
     */
    internal var imageSize: Size? =
        null
    var filterEffect: GPUImageFilter? =
        null
    internal val gpuImage: GpuImage by ViewBindings.memoize(CollageFrameParts(context, 18))
    private val lutGpuImageFilter: LutGpuImageFilter by ViewBindings.memoize(ScreenItemFactory(29))

    /**
     * The unfiltered image and the Uri it came from; loadImage compares against this Uri to skip
     * repeated loads.
     */
    internal var loadedImage: Pair<Uri?, Bitmap?>? =
        null
    /**
     * The filtered result, when one exists; it wins over loadedImage wherever a bitmap is read,
     * and is recycled when the filter is cleared.
     */
    internal var pendingImage: Pair<Uri?, Bitmap?>? =
        null
    /**
     * The running filter job, cancelled before a new one starts, so results from an older filter
     * cannot arrive after newer ones.
     */
    private var loadJob: Job? =
        null

    internal var adjustments: FilterState? =
        null

    internal var adjustmentParams: AdjustmentParams? =
        null

    private val adjustItems: List<AdjustmentItem> by ViewBindings.memoize(SelectedImage(0))

    /**
     * Frame bounds in the parent's coordinates, shrunk by the container margins; for example
     * x=100, width=300 and margins 5/5 give left 105 and right 395.
     */
    val contentRectF: RectF
        get() {
            val marginStart: Int = contentMargins?.marginStart ?: 0
            val marginEnd: Int = contentMargins?.marginEnd ?: 0
            val topMargin: Int = contentMargins?.topMargin ?: 0
            val bottomMargin: Int = contentMargins?.bottomMargin ?: 0
            return RectF(
                x + marginStart,
                y + topMargin,
                x + marginStart + (width - (marginStart + marginEnd)),
                y + topMargin + (height - (topMargin + bottomMargin))
            )
        }
    val cornerRadius: Float
        get() = viewOutlineProvider.radius

    /**
     * The filtered bitmap is preferred over the loaded one, which matches what drawImageClipped
     * paints.
     */
    val displayBitmap: Bitmap?
        get() = pendingImage?.second ?: loadedImage?.second

    val collageItemId: String?
        get() = collageItemData?.id

    val rectF: RectF
        get() = RectF(x, y, x + width, y + height)

    /**
     * Children are added in drawing order, so the guide lines and resize border draw above the
     * photo.
     */
    init {
        contentContainer.addView(imageView)
        contentContainer.addView(horizontalLineView)
        contentContainer.addView(verticalLineView)
        contentContainer.addView(resizingBorderView)
        addView(contentContainer)

        setOnTouchListener(
            MultiTouchListener(
                this.context,
                imageView,
                SnapHandler(this, 2),
                TouchMoveHandler(21),
                CellTouchAction(this, 13),
                CellTouchAction(this, 12)
            )
        )
    }

    /**
     * Compares filter and adjustment state before storing the new value, so the restore coroutine
     * runs only when one of them changed and not for rotation or flip alone.
     */
    var transform: CollageItemTransform? = null
        set(value) {
            val didChangeState = field?.filterState != value?.filterState || field?.adjustState != value?.adjustState
            field = value

            // The rotation is reduced modulo 360, so 450 degrees becomes 90 and -90 stays -90.
            imageView.rotation = (value?.rotationDegree?.toFloat() ?: 0f) % 360f
            imageView.setFlippedHorizontal(value?.isMirrorApplied.asTrue())
            imageView.setFlippedVertical(value?.isVerticalFlipApplied.asTrue())
            // A replacement Uri takes precedence over the item's own Uri; loadImage returns at
            // once if that Uri is already loaded.
            value?.replaceUri?.let { loadImage(it) } ?: collageItemData?.uri?.let { loadImage(it) }

            if (didChangeState) {
                // Cached adjustment data is cleared before the restore, so applyRestoredState
                // starts from nothing instead of stale values.
                adjustments = null
                adjustmentParams = null
                CoroutineLauncher.launch(
                    scope = viewScope,
                    block = { applyRestoredState(value) }
                )
            }
        }

    /**
     * Paints this frame's photo onto an external canvas, such as an export, where scale converts
     * view pixels to output pixels, so the result matches the on-screen layout.
     */
    fun drawImageClipped(canvas: Canvas, scale: Float) {
        val scaledRect = RectF(
            x * scale,
            y * scale,
            (x + width) * scale,
            (y + height) * scale
        )

        // The clip is the frame rect shrunk by the scaled margins, rounded with the scaled corner
        // radius, which matches the on-screen outline.
        val clipRect = RectF(
            scaledRect.left + (contentMargins?.marginStart ?: 0) * scale,
            scaledRect.top + (contentMargins?.topMargin ?: 0) * scale,
            scaledRect.right - (contentMargins?.marginEnd ?: 0) * scale,
            scaledRect.bottom - (contentMargins?.bottomMargin ?: 0) * scale
        )

        val clipPath = Path().apply {
            addRoundRect(
                clipRect.left, clipRect.top, clipRect.right, clipRect.bottom,
                cornerRadius * scale, cornerRadius * scale, Path.Direction.CW
            )
        }
        // The early return inside try still reaches finally, so the canvas clip is always restored
        // even when there is no bitmap.
        val saveCount: Int = canvas.save()
        canvas.clipPath(clipPath)
        try {
            val bitmapToDraw: Bitmap = (pendingImage?.second ?: loadedImage?.second ) ?: return
           val bm = bitmapToDraw

            // fitScale is a cover scale: for a 400x200 bitmap in a 300x300 rect it is max(0.75,
            // 1.5) = 1.5, giving 600x300.
            val matrix = Matrix()
            // Cover the whole frame rect, then apply the image view's own scale
            val fitScale =
                maxOf(scaledRect.width() / bm.width, scaledRect.height() / bm.height)

            var  scaledW =  (bm.width * fitScale)
            var   scaledH =  (bm.height * fitScale)

            // scaledW / bm.width equals fitScale, so the user scale is the cover scale multiplied
            // by the image view's pinch scale.
            val userScaleX =scaledW / bm.width * imageView.scaleX
            val userScaleY =scaledH / bm.height * imageView.scaleY

            // A negative scale mirrors the bitmap around the origin, so it then occupies negative
            // coordinates and is moved back by anchoring at the far edge.
            val scaleX = if (transform?.isMirrorApplied.asTrue()) -userScaleX else userScaleX
            val scaleY =
                if (transform?.isVerticalFlipApplied.asTrue()) -userScaleY else userScaleY

            matrix.setScale(scaleX, scaleY)

            // imageView.x is the unscaled left edge, and the view scales around its centre, so
            // (scaleX - 1) * width / 2 is subtracted; width 200 at scale 1.5 shifts the left edge
            // 50 pixels.
            val finalRect = RectF(
                scaledRect.left + (imageView.x - (imageView.scaleX - 1f) *
                        imageView.width / 2f) * scale + (contentMargins?.marginStart ?: 0) * scale,
                scaledRect.top + (imageView.y - (imageView.scaleY - 1f) *
                        imageView.height / 2f) * scale + (contentMargins?.topMargin ?: 0) * scale,
                scaledRect.left + (imageView.x - (imageView.scaleX - 1f) *
                        imageView.width / 2f) * scale + (contentMargins?.marginStart ?: 0) * scale +
                        scaledW * imageView.scaleX,
                scaledRect.top + (imageView.y - (imageView.scaleY - 1f) *
                        imageView.height / 2f) * scale + (contentMargins?.topMargin ?: 0) * scale +
                        scaledH * imageView.scaleY
            )

            // A flipped axis is anchored at the opposite edge
            val translateX = if (transform?.isMirrorApplied.asTrue()) finalRect.right else finalRect.left
            val translateY = if (transform?.isVerticalFlipApplied.asTrue()) finalRect.bottom else finalRect.top

            matrix.postTranslate(translateX, translateY)
            // Rotation goes last and turns around the drawn image's centre, as the view's own
            // rotation does.
            matrix.postRotate(imageView.rotation, finalRect.centerX(), finalRect.centerY())

            canvas.drawBitmap(bitmapToDraw, matrix, null)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * A null Uri launches a coroutine that does nothing; a Uri that is already loaded with a
     * bitmap present launches nothing.
     */
    fun loadImage(uri: Uri?) {
        if (loadedImage?.first == uri && loadedImage?.second != null) return

        CoroutineLauncher.launch(
            scope = viewScope,
            block = { uri?.let { loadBitmapFromUri(it) } }
        )
    }

    /**
     * With borderSize 10, an edge on the canvas border gets a margin of 10 and an inner edge gets
     * 5, so two frames meeting at an inner edge leave a gap of 10 in total.
     */
    fun updateBorderMargins() {
        // Edges touching the canvas border get the full border size, inner edges half of it
        contentContainer.layoutParams =
            (contentContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin =
                    if (borderEdges.contains(AdjustableEdge.TOP)) borderSize else (borderSize / 2)
                bottomMargin =
                    if (borderEdges.contains(AdjustableEdge.BOTTOM)) borderSize else (borderSize / 2)
                leftMargin =
                    if (borderEdges.contains(AdjustableEdge.LEFT)) borderSize else (borderSize / 2)
                rightMargin =
                    if (borderEdges.contains(AdjustableEdge.RIGHT)) borderSize else (borderSize / 2)
            }
    }

    /**
     * Uses a cover scale: a 1000x500 image in a 300x300 frame scales by max(0.3, 0.6) = 0.6 to
     * 600x300, and when centred x becomes (300 - 600) / 2 = -150.
     */
    fun fitImageToFrame(frameSizeX: Int, frameSizeY: Int, resetView: Boolean) {
        val imageSize = imageSize ?: return
        val scaleX = frameSizeX / imageSize.width.toFloat()
        val scaleY = frameSizeY / imageSize.height.toFloat()
        val scale = maxOf(scaleX, scaleY)
        val drawWidth = imageSize.width * scale
        val drawHeight = imageSize.height * scale
        imageView.layoutParams = (imageView.layoutParams as LayoutParams).apply {
            width = drawWidth.toInt()
            height = drawHeight.toInt()
        }
        // A moved image keeps its relative position; a centered one is re-centered
        if (!resetView &&
            !(abs(imageView.x - (width - imageView.width) / 2f) < 2f && abs(imageView.y - (height - imageView.height) / 2f) < 2f)
        ) {
            val scaleByW = frameSizeX / width.toFloat()
            val scaleByH = frameSizeY / height.toFloat()
            imageView.x *= scaleByW
            imageView.y *= scaleByH
        } else {
            imageView.x = (frameSizeX - imageView.layoutParams.width) / 2f
            imageView.y = (frameSizeY - imageView.layoutParams.height) / 2f
        }
    }

    /**
     * Frame size is the concept image size as a share of the template size, times the snap UI
     * size; for example 500 / 1000 * 800 = 400 wide, and centre x 0.5 gives left 400 - 200 = 200.
     */
    fun layoutFromCollageItem(snapUIWidth: Int, snapUIHeight: Int) {
        val collageItemData = collageItemData
        val rectF = if (collageItemData == null) {
            RectF()
        } else {
            val aspectRatio = collageItemData.templateAspectRatio
            val widthPx = aspectRatio.width
            val heightPx = aspectRatio.height
            val concept = collageItemData.concept
            // The concept must have an image here; the !! throws if it is null.
            val scaleDown = concept.image!!.width / widthPx.toFloat() * snapUIWidth
            val scaleHeight = concept.image!!.height / heightPx.toFloat() * snapUIHeight
            val scaleDownLeft = snapUIWidth * concept.position.center.x
            val scaleHeightLeft = concept.position.center.y * snapUIHeight
            RectF(
                scaleDownLeft - scaleDown / 2f,
                scaleHeightLeft - scaleHeight / 2f,
                (scaleDownLeft - scaleDown / 2f) + scaleDown,
                (scaleHeightLeft - scaleHeight / 2f) + scaleHeight
            )
        }
        // Width and height are rounded once the same way for frameSize, layout params and the
        // image fit, so the three agree.
        frameSize = Size(rectF.width().roundToInt(), rectF.height().roundToInt())
        // Before the first layout there are no params to change, so new ones are created; later
        // calls reuse the existing params object.
        if (layoutParams == null) {
            x = rectF.left
            y = rectF.top
            setLayoutParams(
                LayoutParams(
                    rectF.width().roundToInt(),
                    rectF.height().roundToInt()
                )
            )
        } else {
            x = rectF.left
            y = rectF.top
            setLayoutParams((layoutParams as LayoutParams).apply {
                width = rectF.width().roundToInt()
                height = rectF.height().roundToInt()
            })
        }
        fitImageToFrame(rectF.width().roundToInt(), rectF.height().roundToInt(), true)
        borderEdges.clear()
        // A tolerance of 2 pixels counts an edge as touching the canvas border despite rounding,
        // which marks it for the full border margin.
        if (rectF.top - 2 < 0f) borderEdges.add(AdjustableEdge.TOP)
        if (rectF.left - 2 < 0f) borderEdges.add(
            AdjustableEdge.LEFT
        )
        if (rectF.bottom + 2 > snapUIHeight) borderEdges.add(AdjustableEdge.BOTTOM)
        if (rectF.right + 2 > snapUIWidth) borderEdges.add(AdjustableEdge.RIGHT)
        updateBorderMargins()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This replaces the size set in layoutFromCollageItem with the measured one.
        frameSize = Size(w, h)
    }

    fun setBorderSize(newSize: Float) {
        borderSize = newSize.toInt()
        updateBorderMargins()
    }

    /**
     * The radius is given in dp and stored in pixels; invalidateOutline makes the container read
     * the provider again, because the outline does not update on its own.
     */
    fun setCornerRadius(newRadius: Float) {
        val radius = ixvelio.app.remove.screen.removeobj.dpToPx(context, newRadius)
        viewOutlineProvider.radius = radius
        contentContainer.invalidateOutline()
        resizingBorderView.setCornerRadius(radius)
    }

    fun setData(collageItemData: CollageItemData) {
        this.collageItemData = collageItemData
        loadImage(collageItemData.uri)
    }

    fun setResizingBorderViewVisible(visible: Boolean) {
        resizingBorderView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Returns null when there is neither filter nor adjustment state; otherwise it returns the
         * LUT filter, the style filters, both grouped with the LUT first, or null when neither
         * ends up active.
         */
        suspend fun applyAdjustments(
            view: CollageFrameView,
            filterState: FilterState? ,
            params: AdjustmentParams?
        ): GPUImageFilter? {
            if (filterState == null && params == null) {
                return null
            }
            // With no saved params every adjustment is reset to its default, so values left from
            // an earlier item do not carry over; keys with no matching adjustment are skipped.
            if (params == null) {
                for (adj in view.adjustItems) {
                    adj.setValue(adj.defaultValue)
                }
            } else {
                val iterator = params.values.iterator()
                while (iterator.hasNext()) {
                    val (key, value) = iterator.next()
                    val item = findAdjustmentById(key as String?, view.adjustItems)
                    item?.setValue((value as Number).toFloat())
                }
            }

            // Style filters are built only if some adjustment differs from its default, so an
            // untouched set adds no filter pass.
            val style = if (hasModifiedAdjustment(view.adjustItems)) {
                toStyleList(view.adjustItems)
            } else {
                null
            }

            val effect = filterState?.filterItem

            if (filterState != null && effect != null) {
                view.lutGpuImageFilter.setLutBitmap(
                    LoadHairDataJob.loadBitmap(
                        view.getContext(),
                        Uri.parse(effect.lutUrl)
                    )
                )
                // filterValue runs as a percentage, so 75 gives an intensity of 0.75 on the shared
                // LUT filter.
                var intensity = filterState.filterValue / 100.0f
                val filter = view.lutGpuImageFilter
                filter.intensity = intensity
                filter.update(intensity, filter.strength)
            }

            return when {
                style != null && effect != null -> GPUImageFilterGroup(
                    listOf<GPUImageFilter>(
                        view.lutGpuImageFilter,
                        style
                    )
                )

                style == null && effect != null -> view.lutGpuImageFilter
                style != null && effect == null -> style
                else -> null
            }
        }

        /**
         * A null filter shows the unfiltered bitmap again and frees the filtered one. A non-null
         * filter without a loaded image only stores the filter.
         */
        fun applyFilterEffect(
            frameView: CollageFrameView,
            filter: GPUImageFilter?
        ) {
            frameView.filterEffect = filter
            if (filter == null) {
                if (frameView.loadedImage != null) {
                    frameView.imageView.setBitmap(frameView.loadedImage?.second)
                }
                frameView.pendingImage?.second?.recycle()
                frameView.pendingImage = null
            } else if (frameView.loadedImage != null) {
                // Any earlier render is cancelled before the new one starts, so only the latest
                // filter sets the image.
                frameView.loadJob?.cancel(null)
                val viewScope = frameView.viewScope
                val updater = CollageBitmapUpdater(frameView, filter)
                frameView.loadJob = CoroutineLauncher.launch(scope = viewScope, block = { updater.update() })
            }
        }

        /**
         * The container shares this frame's outline provider, so corner-radius changes clip the
         * photo, guide lines and border together.
         */
        internal fun createClipLayout(
            context: Context,
            frameView: CollageFrameView
        ): FrameLayout = FrameLayout(context).apply {
            // -1 is MATCH_PARENT, so the container fills the frame before margins are applied.
            layoutParams = LayoutParams(-1, -1)
            clipToOutline = true
            outlineProvider = frameView.viewOutlineProvider
        }

        /**
         * Called when a swap drag ends: it hides the guide lines, and if a swap listener is set it
         * exchanges images between the dragged frame and the hovered frame and then clears all
         * drag state.
         */
        internal fun swapCollageItems(
            frameView: CollageFrameView,
            it: View
        ) {
            frameView.horizontalLineView.visibility = View.GONE
            frameView.verticalLineView.visibility = View.GONE

            frameView.onSwapListener?.let { listener ->
                val canvasView = frameView.parent as MineBexCanvasView
                // With no frame recorded as dragging, this frame is treated as the source.
                val sourceFrame = canvasView.draggingFrame ?: frameView
                val targetFrame = canvasView.hoveredView
                val frameListener = canvasView.callbacks
                if (sourceFrame != null && targetFrame != null && frameListener != null) {
                    val callbacks = frameListener as MineBexCallbacks
                    val sourceData = sourceFrame.collageItemData
                    val targetData = targetFrame.collageItemData
                    if (sourceData != null && targetData != null) {
                        // Exchange the images of the dragged frame and the drop target
                        val viewModel = callbacks.activity.viewModel
                        val uiState = viewModel.collageState
                        val sourceTransform = uiState.value.transforms
                            .firstOrNull { item -> item.collageItemId == sourceData.id }
                            ?: CollageItemTransform(sourceData.id)
                        val targetTransform = uiState.value.transforms
                            .firstOrNull { item -> item.collageItemId == targetData.id }
                            ?: CollageItemTransform(targetData.id)
                        // Each side's current image is its replacement Uri, or else its original
                        // Uri, so repeated swaps move what is shown now.
                        val targetUri = targetTransform.replaceUri ?: targetData.uri
                        val sourceUri = sourceTransform.replaceUri ?: sourceData.uri
                        val newSourceTransform = sourceTransform.copy(replaceUri = targetUri)
                        val newTargetTransform = targetTransform.copy(replaceUri = sourceUri)
                        // Both transforms are upserted before a single commit, so the swap is
                        // committed as one change.
                        viewModel.upsertItem(newSourceTransform)
                        viewModel.upsertItem(newTargetTransform)
                        viewModel.commitChanges()
                        val bundle = Bundle()
                        AnalyticsHolder.get().logEvent("COLLAGE_FRAME_CLICK_MOVE", bundle)
                    }
                }
                // The cleanup runs whether or not the swap happened, so a drop outside any frame
                // still removes the preview and indicator.
                canvasView.dragView?.let { preview -> canvasView.removeView(preview) }
                canvasView.dragView = null
                canvasView.draggingFrame = null
                canvasView.hoveredView = null
                canvasView.swapIndicator?.let { indicator -> canvasView.removeView(indicator) }
                canvasView.swapIndicator = null
            }
        }

        /**
         * In touchable mode the delta pans and zooms the photo, with a 4 pixel snap to the
         * parent's centre on each axis; otherwise the delta moves the canvas drag preview, only
         * when a swap listener is set.
         */
        internal fun applySnapTransform(frameView: CollageFrameView, view: View, transform: GestureDelta) {
            if (frameView.touchable) {
                var offsetX = transform.deltaX
                val parentX = view.parent as? View
                if (parentX != null) {
                    val snapThreshold = 4f
                    val parentCenterX = parentX.width / 2f
                    val viewCenterX = view.x + view.width / 2f
                    val distanceX = abs(viewCenterX - parentCenterX)
                    val shouldSnapH = distanceX <= snapThreshold

                    // Near the center the view moves at half speed, a small move snaps it to the center
                    val newX = when {
                        !shouldSnapH -> view.x + offsetX
                        abs(offsetX) >= snapThreshold -> view.x + offsetX / 2f
                        else -> (parentX.width - view.width) / 2f
                    }

                    // The haptic fires only when the guide line is hidden at that moment, meaning
                    // on entering the snap zone and not on every move inside it.
                    if (frameView.verticalLineView.visibility != View.VISIBLE && shouldSnapH) {
                        frameView.imageView.performHapticFeedback(
                            HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                        )
                    }

                    frameView.verticalLineView.visibility = if (shouldSnapH) View.VISIBLE else View.GONE
                    view.x = newX
                }

                var offsetY = transform.deltaY
                val parentY = view.parent as? View
                if (parentY != null) {
                    val snapThreshold = 4f
                    val parentCenterY = parentY.height / 2f
                    val viewCenterY = view.y + view.height / 2f
                    val distanceY = abs(viewCenterY - parentCenterY)
                    val shouldSnapV = distanceY <= snapThreshold

                    val newY = when {
                        !shouldSnapV -> view.y + offsetY
                        abs(offsetY) >= snapThreshold -> view.y + offsetY / 2f
                        else -> (parentY.height - view.height) / 2f
                    }

                    if (frameView.horizontalLineView.visibility != View.VISIBLE && shouldSnapV) {
                        frameView.imageView.performHapticFeedback(
                            HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                        )
                    }

                    frameView.horizontalLineView.visibility = if (shouldSnapV) View.VISIBLE else View.GONE
                    view.y = newY
                }

                val scaleFactor = transform.deltaScale
                val scaleX = view.scaleX * scaleFactor
                val scaleY = view.scaleY * scaleFactor

                val minScale = 0.5f
                // If either axis would drop below 0.5 the whole scale step is skipped; the
                // position changes above have already been applied.
                if (scaleX < minScale || scaleY < minScale) return

                view.scaleX = scaleX
                view.scaleY = scaleY
            } else {
                frameView.onSwapListener?.let {
                    val dx = transform.deltaX
                    val dy = transform.deltaY
                    MineBexCanvasView.moveDragView(
                        frameView.parent as MineBexCanvasView,
                        dx,
                        dy
                    )
                }
            }
        }

        /**
         * Lets code outside the class reach the frame's GPU image and image view, which are not
         * public.
         */
        internal fun gpuImageOf(frameView: CollageFrameView): GpuImage = frameView.gpuImage

        internal fun imageViewOf(frameView: CollageFrameView): BlurBgState = frameView.imageView
    }
}
