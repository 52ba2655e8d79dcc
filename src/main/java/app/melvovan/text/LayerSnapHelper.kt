package app.melvovan.text

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import coil.load

/** How a layer row shows its layer: a text in the layer's font, a thumbnail of its image or colour. */
object LayerSnapHelper {

    /** The font resource and the Typeface style (bold, italic) of a text layer. */
    fun applyFont(textView: TextView, font: Int, textStyle: Int) {
        val typeface = runCatching { ResourcesCompat.getFont(textView.context, font) }.getOrNull()
        textView.setTypeface(typeface ?: Typeface.DEFAULT, textStyle)
    }

    /** A text layer's look on a text view: text, size, colour, alignment, font, spacing and caps. */
    fun applyTextItem(textView: TextView, textItem: ixvelio.app.remove.melvovan.screen.editor.common.TextItem) {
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

    /** The background's image when it has one, else its colour. */
    fun bindThumbnail(imageView: ImageView, color: Int?, uri: Uri?) {
        if (uri != null) {
            imageView.load(uri)
        } else {
            imageView.setImageDrawable(color?.let { ColorDrawable(it) })
        }
    }
}
