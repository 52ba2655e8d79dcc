/*
 * Immutable snapshot of the editor's choices: an optional background and an optional cloth item,
 * plus transform info for the profile and cloth layers.
 */
package app.passport.editor

import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo

data class NorviTraEditorState(
    val background: ClothItem?,
    val clothItem: ClothItem?,
    val profileTransformInfo: NorviTraLayerTransformInfo,
    val clothTransformInfo: NorviTraLayerTransformInfo,
) {
    fun withBackground(background: ClothItem) = copy(background = background)

}
