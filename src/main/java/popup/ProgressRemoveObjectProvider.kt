package popup

import android.content.Context
import android.view.View
import android.widget.TextView
import ixvelio.app.remove.R

/** Content of the remove-object screen's removal hint: one line telling to tap the remove button. */
class ProgressRemoveObjectProvider {
    fun createView(context: Context, type: PopupType): View = TextView(context).apply {
        setText(R.string.removeobj_tooltip_super_erase)
        setBackgroundResource(R.drawable.bg_removeobj_tooltip)
        setTextColor(0xFFFFFFFF.toInt())
        setPadding(24, 16, 24, 16)
    }
}
