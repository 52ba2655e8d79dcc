/*
 * Holds one sticker category: its stickers, an icon URL and a resource id, which the secondary
 * constructor sets to -1.
 */
package ixvelio.app.remove.screen.editor.stickers

import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem

data class StickerTab(
    val stickers: List<StickerItem>,
    val iconUrl: String,
    val resId: Int
) {
    constructor(
        url: String,
        stickers: ArrayList<StickerItem>)
        : this(stickers, url, -1)
}
