package ixvelio.app.remove.screen.editor.filter.lut

import ixvelio.app.remove.network.model.LUTItem

/**
 * Receives the filter menu's pick (null for none), zoom and intensity change.
 */
interface FilterLutMenuCallbacks {
    fun onFilterSelection(filterLut: LUTItem?, position: Int?)

    fun onFilterZoom(filterLut: LUTItem)

    fun onFilterIntensityChange(filterLut: LUTItem, intensity: Float)
}
