/*
 * Bundles a chosen crop item with a rotation in degrees and a flip flag.
 */
package ixvelio.app.remove.screen.crop

data class CropAction(
    val cropItem: CropItem,
    val degree: Int,
    val isFlipped: Boolean,
)
