package ixvelio.app.remove.screen.editor.customview

/**
 * Ids of the sticker and text views placed on the graphic layer.
 */
data class ViewIdsState(val ids: List<Int>)
