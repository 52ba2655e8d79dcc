/*
 * Rebuilds the shadow from the outline image when one exists, else from the main image, and
 * realigns it to the main transform.
 */
package app.melvovan.layer

import editor.menu.buildShadowBitmap

class ShadowUpdateJob(private val layerWrapper: LayerWrapperView) {

    suspend fun run() {
        val bitmap = layerWrapper.outlineView.bitmap ?: layerWrapper.bitmap
        layerWrapper.apply {
            buildShadowBitmap(shadow, bitmap).let { dest ->
                shadowView.setImageBitmap(dest)
                updateShadowTransform(transformInfo)
            }
        }
    }
}
