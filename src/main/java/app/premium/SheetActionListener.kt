/*
 * View callback for PremiumSheetFragment whose behaviour depends on kind. Kind 0 posts a
 * "premium_result" fragment result flagged bundle_see_all_plan and dismisses the sheet; any other
 * kind expands the sheet's bottom-sheet container.
 */
package app.premium

import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.karumi.dexter.R

class SheetActionListener(
    private val sheet: PremiumSheetFragment,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(it: View) {
        when (kind) {
            0 -> {
                sheet.setFragmentResult(
                    "premium_result",
                    bundleOf("bundle_see_all_plan" to true)
                )
                sheet.dismiss()
            }

            else -> {
                // Opens the sheet fully once its content has been measured.
                val dialog = sheet.dialog
                if (dialog != null) {
                    val layout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    if (layout != null) {
                        val behavior = BottomSheetBehavior.from(layout)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        // A peek height equal to the view's measured height keeps the whole view
                        // visible when the sheet collapses; a missing dialog or container skips
                        // this silently.
                        behavior.peekHeight = it.measuredHeight
                    }
                }
            }
        }
    }
}
