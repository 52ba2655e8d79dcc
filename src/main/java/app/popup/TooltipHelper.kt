package app.popup

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** Shows a tooltip's text in a popup next to an anchor view. */
object TooltipHelper {

    /**
     * Shows the tooltip of [type] at [gravity] of [anchor] once the anchor is laid out, and gives
     * back its window so the caller can dismiss it. [provider], when given, is the tooltip's
     * content view instead of the type's text.
     */
    fun show(anchor: View, type: TooltipType, gravity: Int, provider: View?): PopupWindow {
        val content = provider ?: TextView(anchor.context).apply {
            setText(type.textRes)
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            setPadding(24, 16, 24, 16)
        }
        val window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        anchor.post {
            if (anchor.isAttachedToWindow) window.showAsDropDown(anchor, 0, 0, gravity)
        }
        return window
    }
}
