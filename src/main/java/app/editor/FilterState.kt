package app.editor

import android.net.Uri
import ixvelio.app.remove.network.model.LUTItem

/**
 * Selected filter, its strength and the original image it is applied to.
 */
data class FilterState(val filterItem: LUTItem?, val filterValue: Float, val originImage: Uri?)
