package sticker

/**
 * Told by a sticker when its close icon is tapped and when a touch selects it.
 */
interface GraphicViewListener {
    fun removeGraphic(sticker: StickerView)

    fun hideBoundaries()
}
