/*
 * Pads the pager when the sheet dialog shows, so the pages end above the screen's bottom edge and
 * a fixed bottom height.
 */
package app.insertlayer.sheet

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R

class BottomSheetShowListener(
    val sheet: InsertLayerSheet,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // With no sheet frame nothing changes; otherwise a sheet top of 1200 px and a 160 px
        // dimension give 1360 px of bottom padding.
        bottomSheet?.top?.let { sheetTop ->
            sheet.binding.viewpager.setPadding(
                0,
                0,
                0,
                sheetTop +
                    sheet.resources.getDimensionPixelSize(
                        ixvelio.app.remove.R.dimen.insert_replace_layer_bottom_height
                    ),
            )
        }
    }
}
