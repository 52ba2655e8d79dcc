package ixvelio.app.remove.screen.removeobj.brushview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.brush.BrushAction
import app.brush.BrushState
import app.brush.BrushType
import app.dispatch2.BitmapLoader
import calsatro.AutoAiTab
import calsatro.SpotlightMode
import ixvelio.app.remove.network.model.DetectObjectModel

/**
 * The remove-object pad's top layer: the detected objects (selected ones filled with their mask),
 * the text and wire masks, and the brush strokes that mark areas to erase.
 */
class SnapDrawingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** Where the image is shown, in this view's coordinates; strokes are relative to its top-left. */
    var imageBounds = RectF()

    /** Maps image pixels to this view's coordinates. */
    val boxMatrix = Matrix()

    /** Each detected object with its box in this view's coordinates. */
    val objectBoxes = LinkedHashMap<DetectObjectModel, RectF>()

    /** Mask id to the object's Base64 mask and its box in this view's coordinates. */
    val maskRects = HashMap<String, Pair<String, RectF>>()
    val selectedMaskIds = LinkedHashSet<String>()
    val excludedMaskIds = HashSet<String>()
    val removedMaskIds = HashSet<String>()
    var currentTool: SpotlightMode = SpotlightMode.MANUAL
    val hasAutoSelection: Boolean get() = selectedMaskIds.isNotEmpty()

    /** The selected masks drawn at the view's size; null until drawn again. */
    var selectedMaskCache: Bitmap? = null
    var previewMask: Bitmap? = null

    private var onToggle: ((String, Boolean) -> Unit)? = null
    val toggleMaskSelect: ((String, Boolean) -> Unit)? get() = onToggle
    private var onBrushChange: (() -> Unit)? = null
    var actions: List<BrushAction> = emptyList()
        private set

    /** The pad's brush state: its mode is the type the next stroke takes, its layers hold the restore strokes too. */
    var brushState: BrushState? = null
    var brushType: BrushType
        get() = brushState?.mode ?: BrushType.BRUSH_PLUS
        set(value) {
            brushState?.mode = value
        }

    fun hasBrushStrokes(): Boolean = actions.isNotEmpty()

    fun hasRestoreStrokes(): Boolean = brushState?.getRestoreStrokes()?.isNotEmpty() == true
    private val maskBitmaps = HashMap<String, Bitmap>()
    private var autoAiTab: AutoAiTab = AutoAiTab.OBJECTS
    private var textMask: Bitmap? = null
    private var wireMask: Bitmap? = null
    private var textMaskVisible = false
    private var wireMaskVisible = false
    // A mask is white on black: its brightness becomes the alpha of a see-through red over the photo.
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        colorFilter = ColorMatrixColorFilter(floatArrayOf(0f, 0f, 0f, 0f, 255f, 0f, 0f, 0f, 0f, 64f, 0f, 0f, 0f, 0f, 64f, 0.5f, 0f, 0f, 0f, 0f))
    }
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.WHITE
    }

    fun setToggleMaskSelect(callback: ((String, Boolean) -> Unit)?) {
        onToggle = callback
    }

    fun setOnBrushChange(listener: (() -> Unit)?) {
        onBrushChange = listener
    }

    fun setBrushActions(list: List<BrushAction>) {
        actions = list
        onBrushChange?.invoke()
        invalidate()
    }

    val brushActions: List<BrushAction> get() = actions

    /** Drops the strokes shown; the pad's brush state keeps its own. */
    fun clearStrokes() = setBrushActions(emptyList())

    /** Decodes the objects' masks again, for a new set of objects or new bounds. */
    fun refreshMasks() {
        maskBitmaps.clear()
        for ((maskId, value) in maskRects) {
            runCatching { BitmapLoader.load(value.first) }.getOrNull()?.let { maskBitmaps[maskId] = it }
        }
        selectedMaskCache = null
        invalidate()
    }

    fun getMaskSelectedIds(): List<String> = selectedMaskIds.toList()

    /** The strokes at the image bounds' size, or null when there is no stroke or no image. */
    fun getBrushBitmap(): Bitmap? {
        if (actions.isEmpty() || imageBounds.width() < 1f || imageBounds.height() < 1f) return null
        val bitmap = Bitmap.createBitmap(imageBounds.width().toInt(), imageBounds.height().toInt(), Bitmap.Config.ARGB_8888)
        paintBrushActions(Canvas(bitmap), actions, Color.WHITE)
        return bitmap
    }

    fun setSelectedAutoAiTab(tab: AutoAiTab) {
        autoAiTab = tab
        invalidate()
    }

    fun setTextMask(mask: String) {
        textMask = runCatching { BitmapLoader.load(mask) }.getOrNull()
        invalidate()
    }

    fun setTextMaskVisibility(isVisible: Boolean) {
        textMaskVisible = isVisible
        invalidate()
    }

    fun setWireMask(mask: String) {
        wireMask = runCatching { BitmapLoader.load(mask) }.getOrNull()
        invalidate()
    }

    fun setWireMaskVisibility(isVisible: Boolean) {
        wireMaskVisible = isVisible
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentTool == SpotlightMode.AUTO && autoAiTab == AutoAiTab.OBJECTS) {
            for ((model, box) in objectBoxes) {
                if (removedMaskIds.contains(model.requiredMaskId) || excludedMaskIds.contains(model.requiredMaskId)) continue
                if (selectedMaskIds.contains(model.requiredMaskId)) {
                    maskBitmaps[model.requiredMaskId]?.let { canvas.drawBitmap(it, null, imageBounds, maskPaint) }
                }
                canvas.drawRect(box, boxPaint)
            }
        }
        if (textMaskVisible) textMask?.let { canvas.drawBitmap(it, null, imageBounds, maskPaint) }
        if (wireMaskVisible) wireMask?.let { canvas.drawBitmap(it, null, imageBounds, maskPaint) }
        if (actions.isNotEmpty()) {
            val save = canvas.saveLayer(null, null)
            canvas.translate(imageBounds.left, imageBounds.top)
            paintBrushActions(canvas, actions, Color.argb(128, 255, 64, 64))
            canvas.restoreToCount(save)
        }
    }
}
