package app.melvovan.text

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import coil.load
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/** How a layer row shows its layer: a text in the layer's font, a thumbnail of its image or colour. */
object LayerSnapHelper {

    /** The font resource and the Typeface style (bold, italic) of a text layer. */
    fun applyFont(textView: TextView, font: Int, textStyle: Int) {
        val typeface = runCatching { ResourcesCompat.getFont(textView.context, font) }.getOrNull()
        textView.setTypeface(typeface ?: Typeface.DEFAULT, textStyle)
    }

    /** The background's image when it has one, else its colour. */
    fun bindThumbnail(imageView: ImageView, color: Int?, uri: Uri?) {
        if (uri != null) {
            imageView.load(uri)
        } else {
            imageView.setImageDrawable(color?.let { ColorDrawable(it) })
        }
    }

    /** A text layer's look on [textView]: its text, size, colour, gravity, font, spacing and caps (editor.menu.renderTextBitmap). */
    fun applyTextItem(textView: TextView, textItem: TextItem) {
        textView.text = textItem.text
        textView.textSize = textItem.textSize
        textView.setTextColor(textItem.textColor)
        textView.gravity = textItem.gravity
        applyFont(textView, textItem.font, textItem.textStyle)
        textView.letterSpacing = textItem.characterSpacing
        textView.setLineSpacing(0f, textItem.lineSpacing)
        textView.isAllCaps = textItem.allCaps
        textView.setBackgroundColor(textItem.backgroundColor)
    }
}
