package ixvelio.app.remove.screen.editor.customview

import app.dialog.binding.SnapService
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem

/**
 * What the editor menu reports to its screen: a tool, a template zoom, a filter pick, zoom or
 * intensity, and a sticker.
 */
interface EditorMenuCallbacks {
    fun onToolMenuClick(service: SnapService)

    fun onZoomTemplate(template: Template, position: Int)

    fun onFilterLutSelection(filterLut: LUTItem?, position: Int?)

    fun onFilterLutZoom(filterLut: LUTItem)

    fun onFilterLutIntensityChanged(filterLut: LUTItem, intensity: Float)

    fun onStickerClick(sticker: StickerItem)
}
