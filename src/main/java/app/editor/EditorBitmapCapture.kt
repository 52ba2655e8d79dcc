/*
 * Produces a bitmap of the current edit from one of two sources, chosen by whether the editor
 * state holds a template, and passes it on for saving. Capture runs in the caller's coroutine.
 * Saving is launched separately in the view model's scope, and the function returns without
 * waiting for it. A null bitmap is passed on as well.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import androidx.core.view.children
import androidx.lifecycle.viewModelScope
import sticker.StickerView
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.EditorGraphicView
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

/**
 * Captures the edited image and hands it to the view model.
 *
 * With a template selected the preview layers are exported in the template's aspect ratio,
 * otherwise the sticker views of the graphic layer are drawn onto a bitmap of the image size.
 */
internal suspend fun MainEditorActivity.captureEditorBitmap() {
    val template = viewModel.editorState.value.template
    val bitmap: Bitmap? = if (template == null) {
        val canvasView = binding.editorCanvas
        val width = canvasView.imageSize?.first
        val height = canvasView.imageSize?.second
        // Without a known image size, nothing is drawn and null goes on to the save step.
        if (width != null && height != null) {
            val graphicView = canvasView.binding.graphicView as EditorGraphicView
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val graphicContainer = graphicView.graphicContainer
            // Only StickerView children are drawn, in child order, so later children land on top
            // of earlier ones.
            val stickers = graphicContainer.children.toList().filterIsInstance<StickerView>()
            for (sticker in stickers) {
                val stickerBitmap = sticker.bitmap ?: continue
                val centerX = canvas.width / 2.0f
                val centerY = canvas.height / 2.0f
                val matrix = Matrix()
                // The sticker's bitmap is first placed so its center sits on the canvas center,
                // and every later step pivots on that center.
                matrix.postTranslate(centerX - stickerBitmap.width / 2, centerY - stickerBitmap.height / 2)
                matrix.postScale(sticker.initialBitmapScale, sticker.initialBitmapScale, centerX, centerY)
                // Ratio between the output canvas and the on-screen container
                val ratio = canvas.width.toFloat() / graphicView.graphicContainer.width
                matrix.postRotate(sticker.rotation, centerX, centerY)
                val scale = sticker.scaleX * ratio
                matrix.postScale(scale, scale, centerX, centerY)
                // Translation is added last so the on-screen offset is only multiplied by ratio,
                // not rotated or scaled. Example: a canvas 2000 wide and a container 1000 wide
                // give ratio 2, so a translationX of 30 moves the sticker 60 pixels.
                matrix.postTranslate(sticker.translationX * ratio, sticker.translationY * ratio)
                canvas.drawBitmap(stickerBitmap, matrix, Paint())
            }
            result
        } else {
            null
        }
    } else {
        val canvasView = binding.editorCanvas
        (canvasView.binding.templatePreview as EditorPreviewView).layerContainerView
            .renderLayers(template.aspectRatio)
    }

    val editorViewModel = viewModel
    editorViewModel.viewModelScope.launch {
        ImageSaveTask(editorViewModel, bitmap)
    }
}
