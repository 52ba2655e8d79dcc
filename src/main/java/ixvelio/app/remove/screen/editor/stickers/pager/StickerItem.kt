/*
 * Holds one sticker's URL and a file name taken from it.
 */
package ixvelio.app.remove.screen.editor.stickers.pager

data class StickerItem(
    val url: String
) {
    /**
     * This is the text after the first slash, e.g. "pack/star.png" gives "star.png". With no
     * slash, indexOf is -1 and the whole url is kept.
     */
    val fileName = url.substring(url.indexOf('/') + 1)
}
