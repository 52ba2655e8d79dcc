package ixvelio.app.remove.melvovan.screen.editor.common

import ixvelio.app.remove.melvovan.data.template.Text
import java.util.UUID

/**
 * A template's text concept as the layer editor's text (editor.menu.EditorMenuItemFactory); the
 * template's font names no font resource of the app, so the text keeps the default font.
 */
fun Text.toTextItem(): TextItem = TextItem(id = UUID.randomUUID().toString(), text = text.orEmpty())
