/*
 * Shows editable text as a sticker. Init inflates the text layout, verifies each required child,
 * binds four of them, installs the StickerView listeners and enables the drawing cache that bitmap
 * reads. applyStyle pushes an EditorTextStyle onto the OutlineTextView in a fixed order: font and
 * weight, spacing, alignment, line height, underline and strikethrough, color with opacity, stroke
 * and shadow. Later steps read state left by earlier ones; for example, opacity reuses the color
 * just set.
 */
package sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import databinding.TextOverlayBinding
import font.FontLoader
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.layer.SnapBoundaryView
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import ixvelio.app.remove.screen.editor.addtext.OutlineTextView
import util.ServiceParser
import kotlin.math.cos
import kotlin.math.sin

class TextOverlayView constructor(
    context: Context
) : StickerView((context), null, 0) {
    /**
     * Returns the text view's drawing cache, which can be null; init enables caching after binding
     * is set.
     */
    override val bitmap: Bitmap?
        get() = objectView.drawingCache

    override val objectView: OutlineTextView
        get() = binding.text

    private val binding: TextOverlayBinding

    var styleBuilder: TextStyleBuilder? = null
    var editorTextStyle: EditorTextStyle? = null
    /**
     * Exposed as a plain field to Java callers, with no getter or setter.
     */
    @JvmField
    var selected = false

    init {
        initialBitmapScale = 1.0f
        LayoutInflater.from((context)).inflate(R.layout.snap_graphic_text, this)
        val view = this
        val boundaryContainer =
            view.findViewById<FrameLayout>(R.id.boundaryContainer) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(R.id.boundaryContainer)
                )
            )
        val icClose =
            view.findViewById<ImageView>(R.id.ic_close) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.ic_close))
            )
        val icResize = view.findViewById<ImageView>(R.id.ic_resize) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.ic_resize))
        )
        val icRotate =
            view.findViewById<ImageView>(R.id.ic_rotate) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.ic_rotate))
            )
        val imageContainer =
            view.findViewById<FrameLayout>(R.id.imageContainer) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.imageContainer))
            )
        val text =
            view.findViewById<OutlineTextView>(R.id.text) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.text))
            )
        val viewBounding =
            view.findViewById<SnapBoundaryView>(R.id.view_bounding) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.view_bounding))
            )
        binding = TextOverlayBinding(view, boundaryContainer, imageContainer, text)
        setupListeners()
        // Must follow the binding assignment, since objectView reads binding.
        objectView.isDrawingCacheEnabled = true
    }

    fun getText(): String {
        return objectView.text.toString()
    }

    fun applyStyle(text: String, style: EditorTextStyle) {
        // Stored before anything is applied, so editorTextStyle holds the new style even if a
        // later step throws, such as parseColor on a bad color string.
        this.editorTextStyle = style
        val textView = objectView
        textView.setText(text)
        val context = textView.context
        val font = FontLoader.load(style.selectedFont, context)
        val isItalic = style.isItalic
        val isBold = style.isBold

        // Maps the two flags to one Typeface style; with neither set, the font is applied as
        // loaded.
        if (isBold && !isItalic) {
            textView.setTypeface(font, Typeface.BOLD)
        } else if (isItalic && !isBold) {
            textView.setTypeface(font, Typeface.ITALIC)
        } else if (isBold && isItalic) {
            textView.setTypeface(font, Typeface.BOLD_ITALIC)
        } else {
            textView.setTypeface(font)
        }

        // 2) letter‑spacing
        textView.letterSpacing = style.spacing / 10f

        // 3) alignment
        val gravity = when (style.textAlignment) {
            // Left and right map to START and END, so they follow layout direction.
            ixvelio.app.remove.screen.editor.addtext.TextAlignment.LEFT -> Gravity.START
            ixvelio.app.remove.screen.editor.addtext.TextAlignment.RIGHT -> Gravity.END
            ixvelio.app.remove.screen.editor.addtext.TextAlignment.CENTER -> Gravity.CENTER
        }
        textView.gravity = gravity
        // 4) line‑height
        ServiceParser.applyLineHeight(textView, style.lineHeight)
        // 5) decoration
        if (style.isUnderline) {
            // Underline is added when requested and otherwise cleared only if already set, leaving
            // other paint flags untouched.
            textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else if ((textView.getPaintFlags() and Paint.UNDERLINE_TEXT_FLAG) > 0) {
            textView.setPaintFlags(textView.getPaintFlags() and Paint.UNDERLINE_TEXT_FLAG.inv())
        }
        if (style.isStrikeThrough) {
            // Strikethrough follows the same add-or-clear rule as underline.
            textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else if ((textView.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
            textView.setPaintFlags(textView.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
        }
        // 6) colors & opacity
        style.textColor?.let { norm ->
            textView.setTextColor(Color.parseColor(norm))
        }
        // Replaces the alpha byte of the current color with the opacity scaled from a percentage
        // and keeps the RGB, so 100 gives 255 and 50 gives 127. This also runs when textColor is
        // null, so the previous color gets the new opacity.
        textView.setTextColor(
            ((style.textOpacity * 255 / 100).toInt() shl 24) or
                    (textView.currentTextColor and 0xFFFFFF)
        )
        // Null when no stroke color is given; an unparseable color string makes parseColor throw
        // IllegalArgumentException.
        val strokeColor = style.strokeColor?.let { strokeNorm ->
            Color.parseColor(strokeNorm)
        }
        // 7) stroke
        textView.strokeColor = strokeColor
        textView.strokeOpacity = style.strokeOpacity
        textView.strokeSize = style.strokeSize
        // Requests a redraw after the stroke values change.
        textView.invalidate()
        // 8) shadow

        style.shadowColor?.let { shadowNorm ->
            val alpha = (style.shadowOpacity * 255 / 100).toInt()
            // The shadow is set only when a color is given; otherwise any earlier shadow stays.
            // Opacity maps to alpha the same way as for the text.
            val sc = (alpha shl 24) or (Color.parseColor(shadowNorm) and 0xFFFFFF)
            val rad = Math.toRadians(style.shadowAngle.toDouble())
            // The angle is in degrees from the x axis; with angle 90 and distance 10, dx is about
            // 0 and dy is 10, so the shadow moves straight down because screen y grows downward.
            val dx = cos(rad).toFloat() * style.shadowDistance
            val dy = style.shadowDistance * sin(rad).toFloat()
            // Blur is divided by ten, so shadowBlur 20 gives a radius of 2.
            textView.setShadowLayer(style.shadowBlur / 10f, dx, dy, sc)
        }
    }
}
