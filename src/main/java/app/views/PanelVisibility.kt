package app.views

import android.view.View
import android.view.ViewGroup

/** Shows or hides a tool panel of the collage's cell menu (CollageMenuClickListener). */
object PanelVisibility {
    /**
     * A shown panel shows its container too and hides the container's other panels (all children
     * after the first, the toolbar), so one cell panel shows at a time.
     */
    @JvmStatic
    fun show(panel: View, visible: Boolean) {
        val parent = panel.parent as? ViewGroup
        if (visible && parent != null) {
            parent.visibility = View.VISIBLE
            for (i in 1 until parent.childCount) parent.getChildAt(i).visibility = View.GONE
        }
        panel.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
