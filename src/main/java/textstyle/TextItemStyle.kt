package textstyle

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/** Sets the font resource [font] in the weight/slant [textStyle] (Typeface.NORMAL/BOLD/...); the system face when the font can't load. */
fun TextView.applyFontAndTextStyle(font: Int, textStyle: Int) {
    val typeface = runCatching { ResourcesCompat.getFont(context, font) }.getOrNull()
    setTypeface(typeface, textStyle)
}

/** Shows [item] on the text field: its text, size (sp), font and style, gravity, letter and line spacing, all caps. */
fun TextView.applyConfigFromTextItem(item: TextItem) {
    setText(if (item.allCaps) item.text.uppercase() else item.text)
    textSize = item.textSize
    applyFontAndTextStyle(item.font, item.textStyle)
    gravity = item.gravity
    letterSpacing = item.characterSpacing
    setLineSpacing(0f, item.lineSpacing)
}
