/*
 * Hosts the preview layers over a background view inflated from a layout, and renders its children
 * into new bitmaps. renderLayer draws one LayerWrapperView chosen by id at the aspect ratio's
 * pixel size. renderLayers draws every visible LayerTarget at that size. renderLayersAtViewSize
 * draws every LayerWrapperView except the background at this layout's own size. Children draw in
 * child order, so later children end up on top.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.preview.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.createBitmap
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import binding.LayerLayoutBinding
import app.melvovan.layer.LayerTarget
import app.melvovan.layer.LayerWrapperView
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio

class LayerLayout
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : FrameLayout(context, attrs, 0) {
        val backgroundView: LayerBackgroundView
            get() = requireViewById(R.id.preview_background)

        companion object {
            const val DEFAULT_INDEX = 0
        }

        init {
            View.inflate(context, R.layout.editor_layer_layout_view, this)
            // Fails fast with a NullPointerException if the inflated layout lacks the background
            // view.
            ViewBindings.findChildViewById<LayerBackgroundView>(this, R.id.preview_background)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.preview_background)}",
                )
        }

        val binding = LayerLayoutBinding()

        suspend fun renderLayer(layerId: Int, ratio: AspectRatio): Bitmap {
            val bitmap = createBitmap(ratio.width, ratio.height)
            val canvas = Canvas(bitmap)
            val sequence = children
                .filterIsInstance<LayerWrapperView>()
            // When no child has this id, the blank bitmap is returned unchanged.
            val layerTarget = sequence.firstOrNull { it.id == layerId }
            layerTarget?.drawLayer(canvas)
            return bitmap
        }

        suspend fun renderLayers(ratio: AspectRatio): Bitmap {
            val bitmap = createBitmap(ratio.width, ratio.height)
            val canvas = Canvas(bitmap)
            // Hidden children are skipped; visibility is checked before the type filter.
            val sequence = children
                .filter { it.isVisible }
                .filterIsInstance<LayerTarget>()
            sequence.forEach {
                it.drawLayer(canvas)
            }
            return bitmap
        }

        suspend fun renderLayersAtViewSize(): Bitmap {
            // Uses the laid-out size, so this needs a non-zero width and height.
            val bitmap = createBitmap(width, height)
            val canvas = Canvas(bitmap)
            val sequence = children
                .filter { it != backgroundView }
                .filterIsInstance<LayerWrapperView>()
            sequence.forEach {
                it.drawLayer(canvas)
            }
            return bitmap
        }
    }
