package ixvelio.app.remove.customview

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller for the editor's menus. Mode 1 scrolls the target item to the middle of the list;
 * any other mode only brings it into view.
 */
class CenterSmoothScroller(context: Context, private val mode: Int) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        if (mode == 1) {
            (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        } else {
            super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
        }
}
