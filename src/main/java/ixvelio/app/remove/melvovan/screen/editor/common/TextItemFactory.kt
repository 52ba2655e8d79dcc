package ixvelio.app.remove.melvovan.screen.editor.common

import ixvelio.app.remove.melvovan.data.template.Text

/** A text concept's text as a layer's TextItem (toTextItem). */
object TextItemFactory {
    fun toTextItem(text: Text): TextItem = text.toTextItem()
}
