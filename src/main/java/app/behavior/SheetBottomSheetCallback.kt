package app.behavior

import android.view.View
import androidx.core.view.isVisible
import app.insertlayer.sheet.InsertLayerSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The insert-layer sheet's drag states (kind 1): expanded to full screen it shows the full-screen
 * title and the done button instead of the title and the expand button.
 */
class SheetBottomSheetCallback(
    val sheet: InsertLayerSheet,
    val kind: Int,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val expanded = newState == BottomSheetBehavior.STATE_EXPANDED
        sheet.binding.title.isVisible = !expanded
        sheet.binding.btnExpand.isVisible = !expanded
        sheet.binding.titleFullScreen.isVisible = expanded
        sheet.binding.btnDone.isVisible = expanded
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
