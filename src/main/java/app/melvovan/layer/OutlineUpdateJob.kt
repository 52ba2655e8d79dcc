/*
 * Rebuilds the outline bitmap for the wrapper's current outline, reusing a cached mask when one
 * fits. It then restarts the shadow build, because the shadow is made from the outline image.
 */
package app.melvovan.layer

import scopes.viewScope
import editor.menu.buildOutlineBitmap
import kotlinx.coroutines.launch

class OutlineUpdateJob(private val layerWrapper: LayerWrapperView) {

    suspend fun run() {
        val bitmap = layerWrapper.bitmap
        layerWrapper.apply {
            val outline = outline
            val size = outline.outlineSize
            // Largest edgeSum comes first; the first mask whose size is not above the outline size
            // is used, or null if none fits.
            outlineMasks.sortByDescending { it.edgeSum }
            outlineMasks.firstOrNull { it.size <= size }.let { mask ->
                buildOutlineBitmap(outline, bitmap, mask) { onCacheOutlineMask(it) }.let { dest ->
                    outlineView.setImageBitmap(dest)
                    updateOutlineTransform(transformInfo)
                    shadowJob?.cancel()
                    shadowJob = viewScope.launch {
                        ShadowUpdateJob(layerWrapper).run()
                    }
                }
            }
        }
    }
}
