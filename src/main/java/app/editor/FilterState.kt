package app.editor

import android.net.Uri
import ixvelio.app.remove.network.model.LUTItem

/**
 * Selected filter, its strength and the original image it is applied to.
 */
data class FilterState(val filterItem: LUTItem?, val filterValue: Float, val originImage: Uri?) {
    /** The filter's strength in percent (100 = full LUT). */
    val intensity: Float get() = filterValue
    /** The LUT of the filter. */
    val lutItem: LUTItem? get() = filterItem
}

/** The name the LUT render gives the applied filter's state. */
typealias AppliedLutState = FilterState
