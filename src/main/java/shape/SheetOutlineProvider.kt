package shape

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.fragment.app.Fragment

/**
 * The sheet's top picture: [roundedTop] 1 rounds only its top corners (the rectangle runs past the
 * bottom edge by the radius), any other value all four; radius R.dimen.premium_sheet_corner_radius.
 */
class SheetOutlineProvider(private val sheet: Fragment, private val roundedTop: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = sheet.resources.getDimension(ixvelio.app.remove.R.dimen.premium_sheet_corner_radius)
        val bottom = if (roundedTop == 1) view.height + radius.toInt() else view.height
        outline.setRoundRect(0, 0, view.width, bottom, radius)
    }
}
