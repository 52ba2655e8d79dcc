package util

import android.widget.TextView

/** Text helpers of the editor's text layers. */
object ServiceParser {
    /** Line height in percent of the font's own: 100 keeps it, 150 gives one and a half. */
    @JvmStatic
    fun applyLineHeight(textView: TextView, lineHeight: Int) {
        textView.setLineSpacing(0f, lineHeight / 100f)
    }
}
