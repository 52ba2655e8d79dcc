package calsatro

import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout

/**
 * Touch listener of one tab of a tab layout; a lift inside the tab selects the tab at [index].
 * [kind] 1 marks a title-only tab, 0 a tab with an icon.
 */
class TabTouchListener(private val layout: TabLayout, private val index: Int, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            layout.getTabAt(index)?.select()
        }
        return false
    }
}
