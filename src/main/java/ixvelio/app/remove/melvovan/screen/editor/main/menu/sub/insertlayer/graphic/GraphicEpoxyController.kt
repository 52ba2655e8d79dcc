/*
 * Builds one grid cell per shape, with a pro flag, and passes the tapped shape and its index to
 * callback.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import util.orFalse
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

class GraphicEpoxyController :
    BaseListEpoxyController<ImageGraphicShape>() {
    override fun buildModels() {
        items.forEachIndexed { index, item ->
            val state = item
            graphicItem {
                id(state.toString())
                url(state.thumbnailPath)
                requirePro(state.requiredPro.orFalse())
                listener { _, _, _, _ -> callback?.invoke(item, index) }
                // Each cell spans totalSpanCount divided by spanCount; e.g. 6 total spans with
                // spanCount 3 gives 2 spans per cell.
                spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount / spanCount }
            }
        }
    }

}
