/*
 * Describes one image layer as an immutable value that the editor menu can work with through the
 * EditorMenuItem contract. It pairs the image source Uri with the shared layer state (transform,
 * visibility, lock, shadow, outline, adjusts) and image-only options. Sample status is derived
 * rather than stored.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import android.net.Uri
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * Every property is a val, so changing a layer means calling copy(). The defaults describe a
 * visible, unlocked, non-replaceable layer with no shadow, outline or adjusts.
 */
data class EditorMenuImageItem(
    val uri: Uri,
    override val title: String,
    override val layerId: Int,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    override val isReplaceable: Boolean = false,
    override val wasReplaced: Boolean = false,
    val isGraphic: Boolean = false,
    val color: String? = null,
    val isAutoLightOn: Boolean = false,
    val autoLightUri: Uri? = null,
    val isNotRemoveBg: Boolean = false,
    val conceptWidth: Int? = null,
    val conceptHeight: Int? =null,
    val aspectRatio: AspectRatio? = null,
    val isMasking: Boolean = false,
    override val adjusts: List<LayerAdjust> = emptyList(),
    val graphicShape: ImageGraphicShape? = null
) : EditorMenuItem {
    // A replaceable layer counts as a sample until its content has been replaced.
    override val isSample: Boolean get() = isReplaceable && !wasReplaced
}
