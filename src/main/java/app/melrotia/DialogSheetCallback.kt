package app.melrotia

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import sheet.SheetDialog

/**
 * The save sheet's drag states (kind 0): it opens expanded to the screen's height, so a drag that
 * lets it settle collapsed or hidden closes the dialog.
 */
class DialogSheetCallback(
    private val dialog: SheetDialog,
    private val kind: Int,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            dialog.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
