package colors

import android.graphics.Color
import app.tasks2.UrlUtils

/** A template's colour strings (TemplatePreviewRenderer): UrlUtils.isValidColor and Color.parseColor. */
object ColorUtils {
    fun isValidColor(color: String?): Boolean = UrlUtils.isValidColor(color)

    fun parseColor(color: String?): Int = Color.parseColor(color)
}
