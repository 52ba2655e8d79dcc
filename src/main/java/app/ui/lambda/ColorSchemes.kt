package app.ui.lambda

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * material3's lightColorScheme for Java (its name is mangled): the seven colours the decompiled
 * call passes (primary, onPrimary, background, onBackground, surface, onSurface, surfaceTint) with
 * its default mask, whose set bit (0, 1, 13, 14, 15, 16, 19) keeps that colour's default.
 */
object ColorSchemes {
    @JvmStatic
    fun create(
        primary: Long, onPrimary: Long, background: Long, onBackground: Long, surface: Long,
        onSurface: Long, surfaceTint: Long, mask: Int,
    ): ColorScheme {
        val d = lightColorScheme()
        fun pick(bit: Int, value: Long, default: Color) =
            if (mask and (1 shl bit) != 0) default else Color(value.toULong())
        return d.copy(
            primary = pick(0, primary, d.primary), onPrimary = pick(1, onPrimary, d.onPrimary),
            background = pick(13, background, d.background), onBackground = pick(14, onBackground, d.onBackground),
            surface = pick(15, surface, d.surface), onSurface = pick(16, onSurface, d.onSurface),
            surfaceTint = pick(19, surfaceTint, d.surfaceTint),
        )
    }
}
