package ixvelio.app.remove.screen.editor.customview

/**
 * Told by the editor's sticker layer when its stickers change and when the selection is cleared.
 */
interface EditorGraphicListener {
    fun updateListApply(update: GraphicListUpdate)

    fun hideMenuV2Text()
}
