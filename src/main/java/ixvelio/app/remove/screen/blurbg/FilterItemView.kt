package ixvelio.app.remove.screen.blurbg

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/** A blur filter card of the blur background screen: its name, highlighted while selected. */
class FilterItemView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun setItemSelected(selected: Boolean) {
        isSelected = selected
        setBackgroundColor(if (selected) 0x33000000 else Color.TRANSPARENT)
    }
}
