package ixvelio.app.remove.screen.minebex

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import app.collage2.CollageItemData
import app.editor.renderEditedImage
import app.minebex.state.CollageBackground
import app.minebex.state.CollageUiState
import app.minebex.state.ColorBackground
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

/**
 * The collage as the chosen layout places it (MineBexCanvasView is left out): each cell at its
 * concept's centre and image size (fractions of the template, as CollageFrameView lays them out),
 * inset by half the border on each side, with rounded corners, over the background colour.
 */
class CollageRenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var items: List<CollageItemData> = emptyList()
    private var state: CollageUiState = CollageUiState()
    private val photos = HashMap<Uri, Bitmap?>()

    /** Told of each new list of collage items the canvas is given. */
    var onCollageData: ((List<CollageItemData>) -> Unit)? = null

    /** Told when the selected cell is let go (a tap on the canvas, MineBexClickListener kind 0). */
    var onClearSelection: (() -> Unit)? = null

    fun clearSelection() {
        onClearSelection?.invoke()
    }

    /** The chosen layout's items, one a cell, each with its photo. */
    fun setCollageData(items: List<*>) {
        @Suppress("UNCHECKED_CAST")
        val collage = items as List<CollageItemData>
        this.items = collage
        invalidate()
        onCollageData?.invoke(collage)
    }

    fun setCollage(items: List<CollageItemData>, state: CollageUiState) {
        this.items = items
        this.state = state
        invalidate()
    }

    /** The border sliders' preview while one moves; the state's next value replaces it. */
    fun setBorderSize(size: Float) {
        state = state.copy(borderWidth = size)
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        state = state.copy(cornerRadius = radius)
        invalidate()
    }

    /** The photo a cell shows: its replacement, else the picked one. */
    fun cellUri(item: CollageItemData): Uri =
        state.transforms.firstOrNull { it.collageItemId == item.id }?.replaceUri ?: item.uri

    /** Draws the collage at the template's pixel size. */
    suspend fun renderBitmap(aspectRatio: AspectRatio, background: CollageBackground): Bitmap {
        val bitmap = Bitmap.createBitmap(max(aspectRatio.width, 1), max(aspectRatio.height, 1), Bitmap.Config.ARGB_8888)
        withContext(Dispatchers.IO) {
            items.forEach { photo(cellUri(it)) }
            // The collage-wide filter and adjustment are rendered into each cell's photo for the saved image.
            // A cell's own filter and adjustment (its transform's) take the place of the collage-wide ones.
            edited = items.associate { item ->
                val uri = cellUri(item)
                val cell = transformOf(item)
                val filter = cell?.filterState ?: state.filterState
                val adjust = cell?.adjustState ?: state.adjustState
                item.id to (if (filter?.filterItem == null && adjust == null) uri
                    else renderEditedImage(context, uri, filter?.filterItem, adjust, filter) ?: uri)
            }
        }
        draw(Canvas(bitmap), background, 1f)
        edited = emptyMap()
        return bitmap
    }

    /** While saving: each photo's filtered and adjusted copy. */
    private var edited: Map<String, Uri> = emptyMap()

    private fun transformOf(item: CollageItemData) = state.transforms.firstOrNull { it.collageItemId == item.id }

    override fun onDraw(canvas: Canvas) {
        val ratio = items.firstOrNull()?.templateAspectRatio ?: return
        val scale = min(width / ratio.width.toFloat(), height / ratio.height.toFloat())
        canvas.save()
        canvas.translate((width - ratio.width * scale) / 2f, (height - ratio.height * scale) / 2f)
        canvas.clipRect(0f, 0f, ratio.width * scale, ratio.height * scale)
        draw(canvas, state.background, scale)
        canvas.restore()
    }

    private fun draw(canvas: Canvas, background: CollageBackground, scale: Float) {
        canvas.drawColor(if (background is ColorBackground) Color.parseColor(background.color) else Color.WHITE)
        for (item in items) {
            val image = item.concept.image ?: continue
            val center = item.concept.position.center
            val ratio = item.templateAspectRatio
            val w = image.width * scale
            val h = image.height * scale
            val inset = state.borderWidth * scale / 2f
            val cell = RectF(
                center.x * ratio.width * scale - w / 2f + inset, center.y * ratio.height * scale - h / 2f + inset,
                center.x * ratio.width * scale + w / 2f - inset, center.y * ratio.height * scale + h / 2f - inset,
            )
            val photo = photo(edited[item.id] ?: cellUri(item)) ?: continue
            val save = canvas.save()
            canvas.clipPath(Path().apply { addRoundRect(cell, state.cornerRadius * scale, state.cornerRadius * scale, Path.Direction.CW) })
            // Cover the cell, centred, as the frame's image view does.
            val fit = max(cell.width() / photo.width, cell.height() / photo.height)
            val matrix = Matrix()
            matrix.setScale(fit, fit)
            matrix.postTranslate(cell.centerX() - photo.width * fit / 2f, cell.centerY() - photo.height * fit / 2f)
            // The cell's rotation, mirror and vertical flip from its sub-menu, about the cell's centre.
            transformOf(item)?.let {
                matrix.postScale(if (it.isMirrorApplied) -1f else 1f, if (it.isVerticalFlipApplied) -1f else 1f, cell.centerX(), cell.centerY())
                matrix.postRotate(it.rotationDegree.toFloat(), cell.centerX(), cell.centerY())
            }
            canvas.drawBitmap(photo, matrix, null)
            canvas.restoreToCount(save)
        }
    }

    private fun photo(uri: Uri): Bitmap? = synchronized(photos) {
        photos.getOrPut(uri) {
            runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
    }
}
