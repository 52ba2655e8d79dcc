/*
 * A LinearLayoutManager that places a target item mid-layout. Instant scrolls offset an already
 * laid-out item by half the free width. Smooth scrolls are handed to one CenterSmoothScroller
 * created with the manager.
 */
package ixvelio.app.remove.customview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.customview.CenterSmoothScroller as f0_2

class ScrollCenterLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    val scroller: f0_2 = f0_2(context, 1)

    override fun scrollToPosition(position: Int) {
        // Only positions with a laid-out child can be centred; others fall back to a plain scroll.
        val child = findViewByPosition(position) ?: return super.scrollToPosition(position)
        // The offset puts the child's centre on the layout's centre: a 1080 px layout and a 200 px
        // child give 540 - 100 = 440.
        val toMove: Int = (width / 2) - (child.width / 2)
        scrollToPositionWithOffset(position, toMove)
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        scroller.apply {
            // The same scroller instance is retargeted and started on every call.
            this.targetPosition = position
            startSmoothScroll(this)
        }
    }
}
