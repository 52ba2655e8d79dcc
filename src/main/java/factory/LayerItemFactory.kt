package factory

import android.graphics.Color
import android.net.Uri
import android.view.View
import app.tasks2.UrlUtils
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import java.io.File

/** Builds the layer editor's background and its layers from picked images; a template's concept layers come from EditorMenuItemFactory. */
object LayerItemFactory {

    /** A file on this device is used as it is; any other path is read from the template server. */
    fun imageUri(image: Image): Uri? {
        val path = image.path ?: return null
        if (UrlUtils.isValidPath(path)) return Uri.fromFile(File(path))
        if (path.startsWith("file:") || path.startsWith("content:")) return Uri.parse(path)
        return image.originPath?.let { Uri.parse(it) }
    }

    fun transformInfo(image: Image, position: Position, aspectRatio: AspectRatio) = LayerTransformInfo(
        rotation = position.rotation360,
        scaleX = position.sclX,
        scaleY = position.sclY,
        centerX = position.center.x,
        centerY = position.center.y,
        imageWidth = image.width.toInt(),
        aspectWidth = aspectRatio.width,
        imageHeight = image.height.toInt(),
        aspectHeight = aspectRatio.height,
        conceptWidth = image.conceptWidth.toInt(),
        conceptHeight = image.conceptHeight.toInt()
    )

    /**
     * A picked image as a new layer in the middle of the canvas: at most half the canvas wide,
     * keeping its own width when smaller, and its height in the image's proportions.
     */
    fun createPickedImageItem(uri: Uri, width: Int, height: Int, aspectRatio: AspectRatio, title: String): EditorMenuImageItem {
        val layerWidth = minOf(width, aspectRatio.width / 2)
        val layerHeight = (height.toFloat() / width * layerWidth).toInt()
        return EditorMenuImageItem(
            uri = uri,
            title = title,
            layerId = View.generateViewId(),
            transformInfo = LayerTransformInfo(
                imageWidth = layerWidth,
                aspectWidth = aspectRatio.width,
                imageHeight = layerHeight,
                aspectHeight = aspectRatio.height
            ),
            aspectRatio = aspectRatio
        )
    }

    /** The canvas background: the template's colour (white when it has none or a bad one) or its image, filling the canvas unless placed. */
    fun createBackgroundItem(background: Background?, aspectRatio: AspectRatio, title: String): EditorMenuBackgroundItem {
        val image = background?.image
        val position = background?.position
        val info = if (image != null && position != null) {
            transformInfo(image, position, aspectRatio)
        } else {
            LayerTransformInfo(imageWidth = aspectRatio.width, aspectWidth = aspectRatio.width, imageHeight = aspectRatio.height, aspectHeight = aspectRatio.height)
        }
        val color = background?.color?.takeIf { UrlUtils.isValidColor(it) }?.let { Color.parseColor(it) }
        return EditorMenuBackgroundItem(
            color = if (image == null) color ?: Color.WHITE else color,
            uri = image?.let { imageUri(it) },
            title = background?.label ?: title,
            transformInfo = info,
            aiStyleId = background?.generationStyleId
        )
    }
}
