package ixvelio.app.remove.screen.editor.customview

/** The ids of the stickers on the canvas, bottom to top. */
data class GraphicListUpdate(val ids: List<Int>)
