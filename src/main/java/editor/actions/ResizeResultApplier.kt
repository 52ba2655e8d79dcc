/*
 * Re-lays out every layer after a resize. It snapshots each layer's transform and switches the
 * activity and the preview to the new aspect ratio. It then computes the preview size for FILL or
 * FIT, rescales each transform to that size and pushes it to the matching LayerView.
 */
package editor.actions

import android.util.Size
import android.view.View
import editor.layer.LayerView
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

class ResizeResultApplier(
    private val activity: LayerEditorActivity,
    private val result: ResizeActivity.ResizeResult
) {
    fun apply() {
        val items = activity.layerItems
        // Transforms are read before the aspect ratio changes, so they describe the layers under
        // the old geometry.
        val transformInfoList = items.map { item ->
            item to activity.getTransformInfoForLayer(item.layerId)
        }

        val nextAspect = result.aspectRatio
        activity.aspectRatio = nextAspect
        activity.binding.previewView.bindAspect(nextAspect)

        // Cálculo de la nueva geometría para las capas
        val ratio = result.originalAspectRatio.ratio
        // Only FILL and FIT are accepted; any other type throws IllegalStateException.
        val nextPreviewSize: Size = when (val resizeType = result.resizeType) {
            "FILL" -> android.support.v4.media.session.a_2.K(ratio, nextAspect.width, nextAspect.height)
            "FIT" -> android.support.v4.media.session.a_2.J(ratio, nextAspect.width, nextAspect.height)
            else -> throw IllegalStateException("Illegal Resize Type: $resizeType")
        }
        val resizedList = transformInfoList.map { (item, transformInfo) ->
            item to transformInfo?.let {
                // Centres are scaled around 0.5 by the preview-to-aspect ratio; for example,
                // centerX 0.75 with preview width 800 and aspect width 1000 gives
                // 0.25*800/1000+0.5 = 0.7.
                val centerX = (it.centerX - 0.5f) * nextPreviewSize.width / nextAspect.width + 0.5f
                val centerY = (it.centerY - 0.5f) * nextPreviewSize.height / nextAspect.height + 0.5f
                // A single factor taken from the width is applied to both axes, which keeps each
                // layer's proportions; aspectWidth is then set to the new width, since it is the
                // divisor here.
                val scale = nextPreviewSize.width.toFloat() / it.aspectWidth
                it.copy(
                    scaleX = it.scaleX * scale,
                    scaleY = it.scaleY * scale,
                    centerX = centerX,
                    centerY = centerY,
                    aspectWidth = nextAspect.width,
                )
            }
        }

        // Aplicar cambios a la vista previa
        resizedList.forEach { (item, info) ->
            if (info != null) {
                // Layers with no transform, or whose view is missing or is not a LayerView, are
                // skipped.
                val view = activity.previewView.layerContainerView.findViewById<View>(item.layerId)
                (view as? LayerView)?.setTransform(info)
            }
        }
    }
}
