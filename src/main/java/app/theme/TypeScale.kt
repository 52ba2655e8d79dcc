@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * The font and TextStyle constructors for TypographyDefaults (Java), whose library names are
 * mangled: sizes come packed as TypographyDefaults makes them (TextUnitKt.getSp); colour bit 0 of
 * the mask leaves the colour unspecified, as every style there does.
 */
object TypeScale {
    @JvmStatic
    fun font(resId: Int, weight: FontWeight): Font = Font(resId, weight)

    @JvmStatic
    fun style(
        color: Long, fontSize: Long, fontWeight: FontWeight, fontFamily: FontFamily, letterSpacing: Long,
        unused: Int, lineHeight: Long, mask: Int,
    ): TextStyle = TextStyle(
        color = if (mask and 1 != 0) Color.Unspecified else Color(color.toULong()),
        fontSize = TextUnit(fontSize), fontWeight = fontWeight, fontFamily = fontFamily,
        letterSpacing = TextUnit(letterSpacing), lineHeight = TextUnit(lineHeight),
    )
}
