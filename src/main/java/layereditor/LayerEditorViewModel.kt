package layereditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.viewModelScope
import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import app.tasks2.UrlUtils
import editor.actions.LayerIdle
import editor.actions.LayerResult
import editor.actions.SaveGalleryUiState
import editor.menu.buildOutlineBitmap
import editor.menu.buildShadowBitmap
import editor.menu.drawTransformed
import editor.menu.loadUriBitmap
import editor.menu.renderTextBitmap
import editor.menu.tintBitmap
import editormenu.EditorMenuItem
import factory.LayerItemFactory
import editor.menu.EditorMenuItemFactory
import history.LayerAction
import history.LayerUndoState
import history.ResizeUndoState
import history.UndoRedoManager
import history.createLayerState
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The layer editor's state: the template's canvas size, its background, the layers (top first, as
 * the layer menu lists them), the selected layer, the undo/redo history and the save result.
 */
class LayerEditorViewModel(
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    repository: ConnectivityMonitor
) : RemoveViewModel(settings, session, context, repository) {

    var templateId: String? = null
    var aspectRatio = AspectRatio(1000, 1000)
    val background = MutableStateFlow<EditorMenuBackgroundItem?>(null)

    /** The layers, top first. */
    val uiState = MutableStateFlow<List<EditorMenuItem>>(emptyList())
    val selectedLayerId = MutableStateFlow<Int?>(null)

    /** Each layer as a change or an undo/redo step leaves it, for the preview to redraw. */
    val layerChanges = MutableSharedFlow<EditorMenuItem>(extraBufferCapacity = 16)

    val undoRedoManager = UndoRedoManager<UndoRedoLayerState>()

    /** The history tops at each save: leaving with the top still among them loses nothing. */
    val savedStates = mutableListOf<UndoRedoLayerState?>()
    val saveGalleryUiState = MutableStateFlow(SaveGalleryUiState())
    /** A layer's image job (auto light): loading, its result, or idle once the screen has shown it. */
    val saveLoadingState = MutableStateFlow<LayerResult>(LayerIdle)

    val layers: List<EditorMenuItem> get() = uiState.value

    fun findLayer(layerId: Int): EditorMenuItem? =
        background.value?.takeIf { it.layerId == layerId } ?: layers.firstOrNull { it.layerId == layerId }

    /** The template's background and its concepts as layers; the template lists its concepts bottom first. */
    fun loadTemplate(template: Template) {
        templateId = template.id
        aspectRatio = template.aspectRatio
        background.value = LayerItemFactory.createBackgroundItem(template.background, aspectRatio, "Background")
        uiState.value = template.nonNullConcepts.mapNotNull { concept ->
            EditorMenuItemFactory.createConceptImageItem(concept, aspectRatio, View.generateViewId())
        }.reversed()
        undoRedoManager.undoStack.clear()
        undoRedoManager.redoStack.clear()
        savedStates.clear()
    }

    /**
     * Fetches the template's images that are on the template server into the cache first, so the
     * editor and the export work on local files, then loads it.
     */
    suspend fun prepareTemplate(template: Template) {
        val background = template.background
        val prepared = template.copy(
            concepts = template.concepts?.map { concept -> concept.copy(image = concept.image?.let { fetchImage(it) }) },
            background = background?.copy(image = background.image?.let { fetchImage(it) })
        )
        loadTemplate(prepared)
    }

    private suspend fun fetchImage(image: Image): Image {
        val url = image.path?.takeUnless { UrlUtils.isValidPath(it) }?.let { image.originPath } ?: return image
        val bitmap = loadUriBitmap(context, Uri.parse(url)) ?: return image
        val file = File(context.cacheDir, "template_${templateId}_${url.hashCode()}.png")
        withContext(Dispatchers.IO) { file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        return image.copy(path = file.absolutePath)
    }

    /** The busy state of a layer job (BackgroundImageSetter, BackgroundRemovalSender): the loading dialog, [cancelable] or not. */
    fun setProcessing(cancelable: Boolean) {
        loadState.value = app.error.LoadingState(cancelable)
    }

    /** The end of a layer job: idle again. */
    fun resetState() = j()

    /** The rendered canvas saved as a PNG file; null when writing fails. */
    suspend fun processBitmap(bitmap: Bitmap): Uri? = settings.save(bitmap, Bitmap.CompressFormat.PNG)

    /** LayerEditorActions kind 10 (the remove-background service): no uses of it here for an unpaid user. */
    fun hasNoItems(): Boolean = !AppBridge.isPremium()

    fun selectLayer(layerId: Int) {
        selectedLayerId.value = findLayer(layerId)?.layerId
    }

    /** Puts [layer] at [index] of the list (0 is the top) and selects it. */
    fun addLayer(layer: EditorMenuItem, index: Int = 0, addHistory: Boolean = true) {
        val list = layers.toMutableList()
        list.add(index.coerceIn(0, list.size), layer)
        uiState.value = list
        if (addHistory) addToHistory(createLayerState(layer, LayerAction.ADD, index = index))
        selectedLayerId.value = layer.layerId
        layerChanges.tryEmit(layer)
    }

    fun removeLayer(layer: EditorMenuItem, addHistory: Boolean = true) {
        val index = layers.indexOfFirst { it.layerId == layer.layerId }
        if (index < 0) return
        val removed = layers[index]
        uiState.value = layers.filterIndexed { i, _ -> i != index }
        if (addHistory) addToHistory(createLayerState(removed, LayerAction.REMOVE, index = index))
        if (selectedLayerId.value == layer.layerId) selectedLayerId.value = null
    }

    /** Replaces the layer of the same id (or the background) with [layer]; an unchanged layer makes no history step. */
    fun updateLayer(layer: EditorMenuItem, action: LayerAction = LayerAction.UPDATE, addHistory: Boolean = true) {
        val old = findLayer(layer.layerId) ?: return
        if (layer is EditorMenuBackgroundItem && old is EditorMenuBackgroundItem) {
            background.value = layer
        } else {
            uiState.value = layers.map { if (it.layerId == layer.layerId) layer else it }
        }
        if (addHistory && old != layer) addToHistory(createLayerState(layer, action, old))
        layerChanges.tryEmit(layer)
    }

    /** A picked image as a new top layer; null when the uri is not an image. */
    suspend fun insertImageLayer(uri: Uri): EditorMenuImageItem? {
        val bitmap = loadBitmap(uri) ?: return null
        val title = uri.lastPathSegment?.substringAfterLast('/') ?: ""
        val item = LayerItemFactory.createPickedImageItem(uri, bitmap.width, bitmap.height, aspectRatio, title)
        addLayer(item)
        return item
    }

    /**
     * A graphic of the graphic tab as an image layer for the screen to add; null for a pro graphic
     * without premium, or when its image can't be read.
     */
    suspend fun createShapeLayer(shape: ImageGraphicShape, aspectRatio: AspectRatio = this.aspectRatio): EditorMenuImageItem? {
        if (shape.requiredPro == true && !AppBridge.isPremium()) return null
        val uri = Uri.parse(shape.getResizePath(aspectRatio.width / 2, aspectRatio.height / 2) ?: return null)
        val bitmap = loadBitmap(uri) ?: return null
        return LayerItemFactory.createPickedImageItem(uri, bitmap.width, bitmap.height, aspectRatio, shape.name ?: "")
            .copy(isGraphic = true, graphicShape = shape)
    }

    /**
     * The image layer cut to the graphic's shape (kept where the graphic is opaque, stretched over
     * the image), for the screen to put in its place; null for a pro graphic without premium, or
     * when an image can't be read.
     */
    suspend fun applyGraphicShape(item: EditorMenuImageItem, shape: ImageGraphicShape): EditorMenuImageItem? {
        if (shape.requiredPro == true && !AppBridge.isPremium()) return null
        val image = loadBitmap(item.uri) ?: return null
        val mask = loadBitmap(Uri.parse(shape.path ?: return null)) ?: return null
        val file = File(context.cacheDir, "shape_${item.layerId}_${shape.id}.png")
        withContext(Dispatchers.Default) {
            val masked = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(masked)
            canvas.drawBitmap(image, 0f, 0f, null)
            val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
            canvas.drawBitmap(mask, null, Rect(0, 0, image.width, image.height), paint)
            file.outputStream().use { masked.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return item.copy(uri = Uri.fromFile(file), isMasking = true, graphicShape = shape)
    }

    /** A text as a new top layer across the canvas width, in the middle. */
    fun insertTextLayer(textItem: TextItem): EditorMenuTextItem {
        val item = EditorMenuTextItem(
            layerId = View.generateViewId(),
            textItem = textItem,
            transformInfo = LayerTransformInfo(imageWidth = aspectRatio.width, aspectWidth = aspectRatio.width)
        )
        addLayer(item)
        return item
    }

    /**
     * The text layer the text dialog's result (its TextItem under "text_item") makes: a new layer
     * when editing nothing, else the edited layer with the new text; null without a text.
     */
    fun createTextLayer(bundle: Bundle, editing: EditorMenuTextItem?): EditorMenuTextItem? {
        @Suppress("DEPRECATION")
        val textItem = bundle.getParcelable<TextItem>("text_item")?.takeIf { it.text.isNotBlank() } ?: return null
        return editing?.copy(textItem = textItem) ?: EditorMenuTextItem(
            layerId = View.generateViewId(),
            textItem = textItem,
            transformInfo = LayerTransformInfo(imageWidth = aspectRatio.width, aspectWidth = aspectRatio.width)
        )
    }

    /** The background with a picked image filling the canvas; null when there is no background yet or the uri is not an image. */
    suspend fun createBackgroundItem(uri: Uri, aspectRatio: AspectRatio = this.aspectRatio): EditorMenuBackgroundItem? {
        val current = background.value ?: return null
        loadBitmap(uri) ?: return null
        return current.copy(uri = uri, color = null, transformInfo = LayerTransformInfo(
            imageWidth = aspectRatio.width, aspectWidth = aspectRatio.width,
            imageHeight = aspectRatio.height, aspectHeight = aspectRatio.height))
    }

    suspend fun setBackgroundImage(uri: Uri) {
        createBackgroundItem(uri)?.let { updateLayer(it) }
    }

    /** The insert sheet's pick ("data": a gallery uri or a stock photo) as a new top layer. */
    fun handleInsertLayerResult(bundle: Bundle) {
        val data = bundle.getParcelable<Parcelable>("data") ?: return
        viewModelScope.launch { pickedUri(data)?.let { insertImageLayer(it) } }
    }

    /** The background sheet's pick ("data": a gallery uri or a stock photo) as the background image. */
    fun handleBackgroundResult(bundle: Bundle) {
        val data = bundle.getParcelable<Parcelable>("data") ?: return
        viewModelScope.launch { pickedUri(data)?.let { setBackgroundImage(it) } }
    }

    private fun pickedUri(data: Parcelable): Uri? = when (data) {
        is Uri -> data
        is StockPhotoItem -> data.url?.let { Uri.parse(it) }
        // A collection image; a Pro one without premium is refused.
        is ImageGraphicShape -> data.path?.takeIf { data.requiredPro != true || AppBridge.isPremium() }?.let { Uri.parse(it) }
        else -> null
    }

    /** A new canvas size; layers keep their places and sizes as fractions of the canvas. */
    fun resize(ratio: AspectRatio, addHistory: Boolean = true) {
        if (ratio == aspectRatio) return
        if (addHistory) addToHistory(ResizeUndoState(aspectRatio, ratio))
        aspectRatio = ratio
    }

    fun addToHistory(state: UndoRedoLayerState) {
        undoRedoManager.add(state)
    }

    /** Reverts the latest step and moves it to the redo stack. */
    fun undo() {
        val state = undoRedoManager.currentState() ?: return
        undoRedoManager.redoStack.add(undoRedoManager.undoStack.pop())
        when (state) {
            is ResizeUndoState -> resize(state.previousRatio, false)
            is LayerUndoState -> when (state.action) {
                LayerAction.ADD -> removeLayer(state.item, false)
                LayerAction.REMOVE -> addLayer(state.item, state.position, false)
                else -> state.previousItem?.let { updateLayer(it, state.action, false) }
            }
        }
    }

    /** Applies the latest undone step again. */
    fun redo() {
        if (undoRedoManager.redoStack.isEmpty()) return
        val state = undoRedoManager.redoStack.pop()
        undoRedoManager.undoStack.add(state)
        when (state) {
            is ResizeUndoState -> resize(state.ratio, false)
            is LayerUndoState -> when (state.action) {
                LayerAction.ADD -> addLayer(state.item, state.position, false)
                LayerAction.REMOVE -> removeLayer(state.item, false)
                else -> updateLayer(state.item, state.action, false)
            }
        }
    }

    /** Local images are read directly; others go through the image loader. */
    suspend fun loadBitmap(uri: Uri): Bitmap? = when (uri.scheme) {
        null, "file", "content", "android.resource" -> withContext(Dispatchers.IO) {
            runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
        else -> loadUriBitmap(context, uri)
    }

    /** The canvas at the template's size: the background, then the visible layers bottom first. */
    suspend fun render(layers: List<EditorMenuItem> = this.layers): Bitmap {
        val bitmap = Bitmap.createBitmap(aspectRatio.width, aspectRatio.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        background.value?.let { bg ->
            bg.color?.let { canvas.drawColor(it) }
            bg.uri?.let { loadBitmap(it) }?.let { drawTransformed(canvas, it, bg.transformInfo) }
        }
        for (layer in layers.reversed()) {
            if (!layer.isShow) continue
            val layerBitmap = when (layer) {
                is EditorMenuImageItem -> loadBitmap(layer.uri)?.let { tintBitmap(it, layer.color) }
                is EditorMenuTextItem -> renderTextBitmap(layer.textItem, context, maxOf(1, layer.transformInfo.imageWidth))
                else -> null
            } ?: continue
            drawWithEffects(canvas, layer, layerBitmap)
        }
        return bitmap
    }

    /**
     * Draws the layer with its shadow behind and its outline around it, as the shadow and outline
     * sub-menus set them: all three on one bitmap padded to hold them, scaled so the layer itself
     * keeps its size and place.
     */
    private fun drawWithEffects(canvas: Canvas, layer: EditorMenuItem, bitmap: Bitmap) {
        val shadow = buildShadowBitmap(layer.shadow, bitmap)
        val outline = buildOutlineBitmap(layer.outline, bitmap, null) {}
        if (shadow == null && outline == null) return drawTransformed(canvas, bitmap, layer.transformInfo)
        val dx = if (shadow != null) layer.shadow.distanceX else 0f
        val dy = if (shadow != null) layer.shadow.distanceY else 0f
        val shadowPad = shadow?.let { (it.width - bitmap.width) / 2 + kotlin.math.ceil(maxOf(kotlin.math.abs(dx), kotlin.math.abs(dy))).toInt() } ?: 0
        val pad = maxOf(shadowPad, outline?.let { (it.width - bitmap.width) / 2 } ?: 0)
        val composed = Bitmap.createBitmap(bitmap.width + pad * 2, bitmap.height + pad * 2, Bitmap.Config.ARGB_8888)
        Canvas(composed).apply {
            shadow?.let { drawBitmap(it, pad - (it.width - bitmap.width) / 2 + dx, pad - (it.height - bitmap.height) / 2 + dy, null) }
            outline?.let { drawBitmap(it, (pad - (it.width - bitmap.width) / 2).toFloat(), (pad - (it.height - bitmap.height) / 2).toFloat(), null) }
            drawBitmap(bitmap, pad.toFloat(), pad.toFloat(), null)
        }
        val grow = composed.width.toFloat() / bitmap.width
        val info = layer.transformInfo
        drawTransformed(canvas, composed, info.copy(scaleX = info.scaleX * grow, scaleY = info.scaleY * grow))
    }

    /** Renders and saves the project (watermarked unless the user may drop it) and asks for the save popup. */
    suspend fun exportProject(layers: List<EditorMenuItem> = this.layers): SaveImageResult? {
        val bitmap = withContext(Dispatchers.Default) { render(layers) }
        val result = settings.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, watermarkEnabled.value) ?: return null
        savedStates.add(undoRedoManager.lastState())
        saveGalleryUiState.value = SaveGalleryUiState(result, true)
        return result
    }
}
