package app.editor

import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.screen.editor.stickers.StickerTab

/** Undo and redo availability shown in the top bar. */
data class TopAppBarUiState(val canUndo: Boolean = false, val canRedo: Boolean = false)

/** The last saved result and whether the save finished. */
data class SaveUiState(val result: SaveImageResult? = null, val saved: Boolean = false)

/** Stickers not loaded yet. */
object StickersIdle

/** Sticker tabs once loaded. */
data class StickersLoaded(val tabs: List<StickerTab>)
