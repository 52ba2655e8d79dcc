/*
 * Turns a TextStyleState's numbers into EditText properties: percentages become fractions or alpha
 * bytes, and the shadow's angle and distance become x and y offsets.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat

/** Shows [style] on the text being typed: font, weight, colour and opacity, spacing, lines and shadow. */
fun EditText.setTextStyle(style: TextStyleState) {
    // A font id that fails to load gives null, so setTypeface keeps the default family with the
    // chosen weight.
    val font = try {
        ResourcesCompat.getFont(context, style.fontId)
    } catch (e: Exception) {
        null
    }
    val weight = when {
        style.isBold && style.isItalic -> Typeface.BOLD_ITALIC
        style.isBold -> Typeface.BOLD
        style.isItalic -> Typeface.ITALIC
        else -> Typeface.NORMAL
    }
    setTypeface(font, weight)
    // A missing or unparsable colour gives white. Opacity 50 gives alpha 127 (50 * 255 / 100 =
    // 127.5, truncated), clamped to 0..255.
    val color = style.textColor?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.WHITE
    setTextColor(Color.argb((style.textOpacity * 255 / 100).toInt().coerceIn(0, 255), Color.red(color), Color.green(color), Color.blue(color)))
    letterSpacing = style.letterSpacing / 100f
    setLineSpacing(0f, style.lineHeight / 100f)
    // Both flags are cleared first, so turning either one off removes it while other paint flags
    // stay.
    var flags = paintFlags and (Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG).inv()
    if (style.isUnderline) flags = flags or Paint.UNDERLINE_TEXT_FLAG
    if (style.isStrikeThrough) flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
    paintFlags = flags
    val shadow = style.shadowColor?.let { runCatching { Color.parseColor(it) }.getOrNull() }
    if (shadow == null) {
        setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
    } else {
        // Angle 90 with distance 20 gives dx about 0 and dy 2; the added 0.01 keeps the blur
        // radius above 0, where setShadowLayer would drop the shadow.
        val angle = Math.toRadians(style.shadowAngle.toDouble())
        val alpha = (style.shadowOpacity * 255 / 100).toInt().coerceIn(0, 255)
        setShadowLayer(
            style.shadowBlur / 10f + 0.01f,
            (Math.cos(angle) * style.shadowDistance / 10).toFloat(),
            (Math.sin(angle) * style.shadowDistance / 10).toFloat(),
            Color.argb(alpha, Color.red(shadow), Color.green(shadow), Color.blue(shadow)),
        )
    }
}
