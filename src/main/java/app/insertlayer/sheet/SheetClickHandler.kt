/*
 * Runs one sheet action per number, serving both as a click handler and as a collector of the
 * sheet's state flows.
 */
package app.insertlayer.sheet

import android.os.Bundle
import android.os.Parcelable
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetClickHandler(
    val sheet: InsertLayerSheet,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?): Unit = when (kind) {
        0 -> {
            sheet.updateTitle()
        }
        1 -> {
            (sheet.dialog as BottomSheetDialog).behavior.setState(3)
            Bundle()
            Unit
        }
        2 -> {
            sheet.dismiss()
            Bundle()
            Unit
        }
        3 -> {
            sheet.dismiss()
            Bundle()
            Unit
        }
        4 -> {
            sheet.state.resetSearchViewWithAnimation.tryEmit(Unit)
            Bundle()
            Unit
        }
        5 -> {
            // The result goes out before dismissal; the argument must be a Parcelable.
            sheet.sendResult(arg as Parcelable)
            sheet.dismiss()
        }
        else -> {
            // Kind 6 and any unknown number land here and need a Boolean argument.
            sheet.setStockIconVisible(arg as Boolean)
        }
    }
}
