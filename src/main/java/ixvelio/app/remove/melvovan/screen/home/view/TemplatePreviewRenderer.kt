/*
 * Renders a template into a new ARGB_8888 bitmap for a home-screen preview, drawing the background
 * first and then each shown concept in list order, so later concepts land on top. renderTemplate
 * shares one Canvas with drawBackground, drawImageConcept and drawTextConcept, and image and text
 * layers both end in drawGraphicLayer. Bitmap loads retry once after a 100 ms pause. A failed
 * background or image step makes the whole render return null.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.core.graphics.drawable.toBitmapOrNull
import colors.ColorUtils
import extensions.BooleanUtils
import imageio.BitmapLoader
import kotlinx.coroutines.delay
import layeroutline.OutlineChecks
import layershadow.ShadowChecks
import layerstyle.ConceptLayerStyles
import render.LayerRenderer
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItemFactory
import transform.LayerTransformFactory

object TemplatePreviewRenderer {


    suspend fun renderTemplate(
        template: Template,
        context: Context,
        targetWidth: Int
    ): Bitmap? {
        // Multiplies before dividing to keep integer precision: a 16:9 ratio at targetWidth 1080
        // gives 9 * 1080 / 16 = 607, with the .5 truncated.
        val targetHeight = template.aspectRatio.height * targetWidth / template.aspectRatio.width

        val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        if (!drawBackground(canvas, template, context)) return null


        // Concepts whose isShow is null count as shown; only an explicit false hides one.
        ArrayList(template.nonNullConcepts.filter { it.isShow != false })
            .forEach { concept ->
                when {
                    // Image wins when a concept has both image and text, and a concept with
                    // neither is skipped. The return exits renderTemplate itself because forEach
                    // is inline.
                    concept.image != null -> if (
                        !drawImageConcept(
                            canvas,
                            template,
                            concept,
                            context
                        )
                    ) return null
                    concept.text != null -> if (
                        !drawTextConcept(
                            canvas,
                            template,
                            concept,
                            context
                        )
                    ) return null
                }
            }

        return bitmap
    }

    // ─────────────────────────────────────────────
    // BACKGROUND
    // ─────────────────────────────────────────────

    suspend fun drawBackground(
        canvas: Canvas,
        template: Template,
        context: Context
    ): Boolean {
        // A template without a background counts as success and leaves the new canvas transparent.
        val bg = template.background ?: return true
        val path = bg.image?.optimizeHomePreviewPath

        // Up to two attempts, pausing briefly after a failed one.
        repeat(2) {
            // Source priority is a non-blank preview path, then a valid colour filled at canvas
            // size, then the bundled transparent-background drawable.
            val bgBitmap =
                if (!path.isNullOrBlank()) {
                    BitmapLoader.loadBitmap(context, Uri.parse(path))
                } else if (ColorUtils.isValidColor(bg.color)) {
                    Bitmap.createBitmap(
                        canvas.width,
                        canvas.height,
                        Bitmap.Config.ARGB_8888
                    ).also { it.eraseColor(ColorUtils.parseColor(bg.color)) }
                } else {
                    androidx.core.content.ContextCompat.getDrawable(context, R.drawable.im_transparent_bg)
                        ?.toBitmapOrNull()
                        ?.copy(Bitmap.Config.ARGB_8888, false)
                }

            if (bgBitmap != null) {
                // A positioned transform needs both position and image; other sources use the
                // default LayerTransformInfo.
                val transformInfo =
                    if (bg.position != null && bg.image != null) {
                        LayerTransformFactory.create(
                            imageInfo = bg.image,
                            position = bg.position,
                            aspectRatio = template.aspectRatio
                        )
                    } else {
                        LayerTransformInfo()
                    }

                LayerRenderer.drawTransformed(
                    canvas = canvas,
                    bitmap = bgBitmap,
                    transformInfo = transformInfo
                )
                bgBitmap.recycle()
                return true
            }

            // Reached only when no bitmap came back; the pause also runs after the second failure.
            delay(100)
        }

        return false
    }


    suspend fun drawGraphicLayer(
        canvas: Canvas,
        concept: Concept,
        bitmap: Bitmap,
        transformInfo: LayerTransformInfo
    ) {

        // Layers are painted back to front: shadow, then outline, then the bitmap itself.
        val mask = ConceptLayerStyles.outlineOf(concept)

        // Without an outline, the layer bitmap itself takes the outline's place.
        val maskedBitmap = if (OutlineChecks.isNone(mask)) {
            bitmap
        } else {
            LayerRenderer.createOutlineBitmap(mask, bitmap, null) { }
        }

        val shadow = ConceptLayerStyles.shadowOf(concept)
        if (!ShadowChecks.isNone(shadow)) {
            // The shadow is built from the outlined bitmap when one exists, so it follows the
            // outline's silhouette.
            val shadowBitmap = LayerRenderer.createShadowBitmap(shadow, maskedBitmap)

            if (shadowBitmap != null) {
                // Scales the on-canvas width by the pixel ratio: imageWidth 300 with a 200 px
                // bitmap and a 240 px shadow gives 300 * 240 / 200 = 360.
                val shadowWidth = transformInfo.imageWidth * shadowBitmap.width / bitmap.width

                // Each shadow distance is divided by aspectWidth before it is added to the
                // matching centre coordinate.
                val shadowTransform = transformInfo.copy(
                    imageWidth = shadowWidth,
                    centerX = transformInfo.centerX + shadow.distanceX / transformInfo.aspectWidth,
                    centerY = transformInfo.centerY + shadow.distanceY / transformInfo.aspectWidth
                )

                LayerRenderer.drawTransformed(
                    canvas = canvas,
                    bitmap = shadowBitmap,
                    transformInfo = shadowTransform
                )

                shadowBitmap.recycle()
            }
        }

        // The outline is drawn only when a separate bitmap was produced; when no outline applies,
        // maskedBitmap is the layer itself, and a null result skips this step.
        maskedBitmap?.takeIf { it !== bitmap }?.let {
            val maskTransform = transformInfo.copy(
                imageWidth = transformInfo.imageWidth * it.width / bitmap.width
            )

            LayerRenderer.drawTransformed(
                canvas = canvas,
                bitmap = it,
                transformInfo = maskTransform
            )
        }

        LayerRenderer.drawTransformed(
            canvas = canvas,
            bitmap = bitmap,
            transformInfo = transformInfo
        )

        // Consumes the caller's bitmap: once this returns it is recycled and must not be drawn or
        // reused.
        bitmap.recycle()
    }

    // ─────────────────────────────────────────────
    // IMAGE CONCEPT
    // ─────────────────────────────────────────────

    suspend fun drawImageConcept(
        canvas: Canvas,
        template: Template,
        concept: Concept,
        context: Context
    ): Boolean {
        // Returns false, failing the whole preview, when there is no image or the chosen path is
        // null.
        val image = concept.image ?: return false

        // With auto-light on, autoLightImage replaces the preview path, and neither one falls back
        // to the other.
        val uri =
            if (BooleanUtils.orFalse(concept.isAutoLightOn))
                Uri.parse(concept.autoLightImage ?: return false)
            else
                Uri.parse(image.optimizeHomePreviewPath ?: return false)



        val transformInfo = LayerTransformFactory.create(
            imageInfo = image,
            position = concept.position,
            aspectRatio = template.aspectRatio,
            isMasking = BooleanUtils.orFalse(concept.isMasking)
        )

        repeat(2) {
            val bitmap = LayerRenderer.loadUriBitmap(context, uri)
            if (bitmap != null) {
                val finalBitmap =
                    if (concept.isGraphic() && BooleanUtils.orFalse(concept.getColor()?.let { ColorUtils.isValidColor(it) })) {
                        LayerRenderer.tintBitmap(bitmap, concept.getColor() ?: "")
                    } else bitmap

                finalBitmap?.let {
                    drawGraphicLayer(canvas, concept, it, transformInfo)
                    // Non-local return out of drawImageConcept that ends the retry loop after a
                    // successful draw.
                    return true
                }
            }

            delay(100)
        }

        return false
    }

    // ─────────────────────────────────────────────
    // TEXT CONCEPT
    // ─────────────────────────────────────────────

    suspend fun drawTextConcept(
        canvas: Canvas,
        template: Template,
        concept: Concept,
        context: Context
    ): Boolean {
        // Fails only when there is no text; there is no retry, and once rendered it always reports
        // success.
        val textData = concept.text ?: return false
        val textItem = TextItemFactory.toTextItem(concept.text)

        val position = concept.position
        val aspectRatio = template.aspectRatio

        // Built straight from the position rather than LayerTransformFactory; toInt truncates the
        // text width, so 120.9 becomes 120.
        val transformInfo = LayerTransformInfo(
            rotation = position.rotation360,
            scaleX = position.sclX,
            scaleY = position.sclY,
            centerX = position.center.x,
            centerY = position.center.y,
            imageWidth = textData.width.toInt(),
            aspectWidth = aspectRatio.width
        )

        val bitmap = LayerRenderer.renderTextBitmap(
            textItem = textItem,
            context = context,
            imageWidth = transformInfo.imageWidth
        )

        drawGraphicLayer(canvas, concept, bitmap, transformInfo)
        return true
    }
}
