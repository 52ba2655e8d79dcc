/*
 * Builds the editor's menu items (background, image and text layers) from template data, stock
 * photos, graphic shapes and typed text. Each builder derives a LayerTransformInfo giving the
 * layer's size and placement relative to the aspect ratio, then wraps it with the item's uri or
 * text and its flags. Concept items get a fresh view id and are routed to the image or text
 * builder; the other builders take the layer id from the caller.
 */
package editor.menu

import android.net.Uri
import android.view.View
import java.io.File
import mapping.toLayerAdjusts
import mapping.toLayerOutline
import mapping.toLayerShadow
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.common.toTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import textstyle.applyConfigFromTextItem
import factory.LayerItemFactory
import factory.LayerItemFactory.transformInfo as createLayerTransformInfo
import app.tasks2.UrlUtils
import util.orFalse

object EditorMenuItemFactory {
    
    fun createBackgroundItem(
        background: Background,
        aspectRatio: AspectRatio,
        id: Int,
        defaultLabel: String
    ): EditorMenuBackgroundItem {
        // Stays at its defaults unless the background has both a position and an image to place.
        var layerTransformInfo = LayerTransformInfo()
        
        if (background.position != null && background.image != null) {
            layerTransformInfo = background.image.let {
                createLayerTransformInfo(it, background.position, aspectRatio)
            }
        }
        
        // The color is parsed only if UrlUtils accepts the string, otherwise left null; a missing
        // label falls back to defaultLabel.
        return EditorMenuBackgroundItem(
            color = background.color?.takeIf(UrlUtils::isValidColor)?.let(android.graphics.Color::parseColor),
            uri = background.image?.let(LayerItemFactory::imageUri),
            title = background.label ?: defaultLabel,
            layerId = id,
            transformInfo = layerTransformInfo,
            aiStyleId = background.generationStyleId
        )
    }
    
    fun createConceptItem(
        concept: Concept,
        aspectRatio: AspectRatio,
    ): EditorMenuItem? {
        // Each concept gets a new view id, used as its layer id.
        val id = View.generateViewId()
        
        // An image wins over text when a concept has both; with neither, no item is made.
        return when {
            concept.image != null -> createConceptImageItem(concept, aspectRatio, id)
            concept.text != null -> {
                createConceptTextItem(concept, aspectRatio, id)
            }
            else -> null
        }
    }
    
    fun createImageShapeItem(
        shapeItem: ImageGraphicShape,
        aspectRatio: AspectRatio,
        id: Int
    ): EditorMenuImageItem {
        // Width is capped at half the canvas width and height follows the shape's ratio: an
        // 800×400 shape on a 1080-wide canvas becomes 540×270, while a 300-wide shape keeps 300.
        val minWidth = minOf(shapeItem.width, aspectRatio.width / 2)
        val scaledHeight = (shapeItem.height.toFloat() / shapeItem.width * minWidth).toInt()
        
        // The uri comes from the shape's resize path for the canvas size.
        return EditorMenuImageItem(
            uri = Uri.parse(shapeItem.getResizePath(aspectRatio.width, aspectRatio.height)),
            title = shapeItem.name ?: "",
            layerId = id,
            transformInfo = LayerTransformInfo(
                imageWidth = minWidth,
                aspectWidth = aspectRatio.width,
                imageHeight = scaledHeight,
            )
        )
    }
    
    fun createStockPhotoItem(
        stockPhotoItem: StockPhotoItem,
        aspectRatio: AspectRatio,
        id: Int
    ): EditorMenuImageItem? {
        // A stock photo without a url produces no item; its size is then capped to half the canvas
        // width exactly as for shapes.
        val uri = stockPhotoItem.url?.let { Uri.parse(it) } ?: return null
        val minWidth = minOf(stockPhotoItem.width, aspectRatio.width / 2)
        val scaledHeight = (stockPhotoItem.height.toFloat() / stockPhotoItem.width * minWidth).toInt()
        
        return EditorMenuImageItem(
            uri = uri,
            title = stockPhotoItem.name ?: "",
            layerId = id,
            transformInfo = LayerTransformInfo(
                imageWidth = minWidth,
                aspectWidth = aspectRatio.width,
                imageHeight = scaledHeight,
            )
        )
    }
    
    fun createConceptImageItem(
        concept: Concept,
        aspectRatio: AspectRatio,
        id: Int
    ): EditorMenuImageItem? {
        val image = concept.image ?: return null
        val label = concept.label ?: ""
        // Returns null when the image has no path, even though the concept has an image; a cut-out
        // on this device (image.path) is used as it is, other paths are read from the template server.
        val uri = LayerItemFactory.imageUri(image) ?: return null
        
        val position = concept.position
        // Unlike text layers, image layers carry the aspect height, the masking and replaceable
        // flags, and the concept width and height.
        val layerTransformInfo = LayerTransformInfo(
            rotation = position.rotation360,
            scaleX = position.sclX,
            scaleY = position.sclY,
            centerX = position.center.x,
            centerY = position.center.y,
            imageWidth = image.width.toInt(),
            aspectWidth = aspectRatio.width,
            imageHeight = image.height.toInt(),
            aspectHeight = aspectRatio.height,
            isMasking = concept.isMasking.orFalse(),
            isReplaceable = concept.isReplaceable.orFalse(),
            conceptWidth = image.conceptWidth.toInt(),
            conceptHeight = image.conceptHeight.toInt()
        )
        // The auto-light image is a file path on this device, so it becomes a file uri.
        val autoLightUri = concept.autoLightImage?.let { Uri.fromFile(File(it)) }
        
        // Arguments are positional and must follow the EditorMenuImageItem constructor order;
        // isShow treats null as visible, while the other flags treat null as false through
        // orFalse.
        return EditorMenuImageItem(
            uri,
            label,
            id,
            layerTransformInfo,
            concept.isLocked.orFalse(),
            concept.isShow != false,
            concept.toLayerShadow(),
            concept.toLayerOutline(),
            concept.isReplaceable.orFalse(),
            concept.wasReplaced.orFalse(),
            concept.isGraphic(),
            concept.getColor(),
            concept.isAutoLightOn.orFalse(),
            autoLightUri,
            concept.isNotRemoveBg.orFalse(),
            image.conceptWidth.toInt(),
            image.conceptHeight.toInt(),
            aspectRatio,
            concept.isMasking.orFalse(),
            concept.toLayerAdjusts()
        )
    }
    
    private fun createConceptTextItem(
        concept: Concept,
        aspectRatio: AspectRatio,
        id: Int
    ): EditorMenuTextItem? {
        val text = concept.text ?: return null
        val item = text.toTextItem()
        
        val position = concept.position
        // Only the width of the text box is passed; no image height or aspect height is set here.
        val layerTransformInfo = LayerTransformInfo(
            rotation = position.rotation360,
            scaleX = position.sclX,
            scaleY = position.sclY,
            centerX = position.center.x,
            centerY = position.center.y,
            imageWidth = text.width.toInt(),
            aspectWidth = aspectRatio.width,
        )
        
        return EditorMenuTextItem(
            layerId = id,
            textItem = item,
            transformInfo = layerTransformInfo,
            isLocked = concept.isLocked.orFalse(),
            shadow = concept.toLayerShadow(),
            outline = concept.toLayerOutline(),
            adjusts = concept.toLayerAdjusts(),
        )
    }
    
    fun createTextItem(
        context: android.content.Context,
        textItem: TextItem,
        aspectRatio: AspectRatio,
        id: Int
    ): EditorMenuTextItem {
        // Maps screen pixels to canvas units: a 1080-wide canvas on a 720-pixel-wide screen gives
        // a scale of 1.5 on both axes.
        val scale = aspectRatio.width.toFloat() / android.content.res.Resources.getSystem().displayMetrics.widthPixels
        
        // A throwaway TextView is configured from the item so that its paint measures with the
        // same font settings.
        val textView = android.widget.TextView(context)
        textView.includeFontPadding = false
        
        textView.applyConfigFromTextItem(textItem)
        
        // Calculate width based on text
        var width = 0
        // The box is as wide as the longest line: lines measuring 30 and 60 pixels give 60.
        val lines = textView.text.toString().split("\n")
        for (line in lines) {
            val lineWidth = textView.paint.measureText(line).toInt()
            if (width < lineWidth) {
                width = lineWidth
            }
        }
        
        // The layer is made 40 wider than the measured text, so a 60-pixel widest line gives 100.
        val layerTransformInfo = LayerTransformInfo(
            scaleX = scale,
            scaleY = scale,
            imageWidth = width + 40,
            aspectWidth = aspectRatio.width,
        )
        
        // Unlike concept text items, no lock, shadow, outline or adjust values are passed here.
        return EditorMenuTextItem(
            layerId = id,
            textItem = textItem,
            transformInfo = layerTransformInfo,
        )
    }
}
