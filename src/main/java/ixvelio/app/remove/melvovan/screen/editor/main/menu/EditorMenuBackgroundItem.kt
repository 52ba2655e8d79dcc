/*
 * Describes the canvas background as an editor menu item that can travel in a Parcel through
 * @Parcelize. The defaults give a shown, unlocked layer with layerId -1, a default transform, and
 * no shadow, outline or adjusts. color, uri and aiStyleId belong to the background, and the other
 * properties implement EditorMenuItem.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/** The canvas background: a colour, or an image when uri is set. It is never replaced as a sample. */
@Parcelize
data class EditorMenuBackgroundItem(
    val color: Int? = null,
    val uri: Uri? = null,
    override val title: String,
    override val layerId: Int = -1,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    val aiStyleId: String? = null,
    override val adjusts: List<LayerAdjust> = emptyList()
) : EditorMenuItem, Parcelable {
    /**
     * These three are getters fixed at false, whatever the item holds; because they sit outside
     * the constructor, they are left out of the parcel and of data-class equality.
     */
    override val isReplaceable: Boolean get() = false
    override val wasReplaced: Boolean get() = false
    override val isSample: Boolean get() = false
}
