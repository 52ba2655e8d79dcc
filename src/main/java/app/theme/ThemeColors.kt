package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The plan rows' colours (app/home/PlanItem) as packed colour values. The first commit keeps no
 * value: secondaryText is colors_res ink500, the palette's secondary grey; iconTint is
 * Color.Unspecified, so the arrow drawable keeps its own colour (as for the editor's icon tints).
 */
object ThemeColors {
    @JvmField
    val secondaryText: Long = Color(0xFF6B7079).value.toLong()

    @JvmField
    val iconTint: Long = Color.Unspecified.value.toLong()
}
