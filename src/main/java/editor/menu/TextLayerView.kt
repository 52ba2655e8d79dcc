/*
 * Text layer view that rasterizes its item's TextItem with renderTextBitmap, wrapping at the
 * transform's imageWidth, and passes the bitmap to setWrapperBitmap. Its snapshot ignores
 * withAlpha and always returns mainView.getLayerBitmap(true).
 */
package editor.menu

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import app.melvovan.layer.LayerWrapperView
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

class TextLayerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LayerWrapperView(context, attrs, defStyleAttr) {
    var item: TextItem? = null

    override fun snapshot(withAlpha: Boolean): Bitmap {
        return mainView.getLayerBitmap(true)
    }

    override fun bindItem(item: EditorMenuItem) {
        val editorMenuTextItem = item as EditorMenuTextItem
        setWrapperBitmap(
            renderTextBitmap(
                editorMenuTextItem.textItem,
                context,
                editorMenuTextItem.transformInfo.imageWidth
            )
        )
    }
}
