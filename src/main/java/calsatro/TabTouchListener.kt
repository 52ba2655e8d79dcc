package calsatro

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import ixvelio.app.remove.customview.EditorTabLayout

/**
 * Touch listener of the tab at index of an EditorTabLayout: a touch marks the next selection as the
 * user's. The touch is not consumed, so the tab layout still selects the tab.
 */
class TabTouchListener(private val layout: EditorTabLayout, private val index: Int, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) layout.touchedTab = index
        return false
    }
}
