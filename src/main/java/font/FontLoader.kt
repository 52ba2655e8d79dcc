package font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource; an id that is no font gives null, so the default typeface is kept. */
object FontLoader {
    @JvmStatic
    fun load(fontId: Int, context: Context): Typeface? =
        try {
            ResourcesCompat.getFont(context, fontId)
        } catch (e: Exception) {
            null
        }
}
