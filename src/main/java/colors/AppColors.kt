package colors

import androidx.compose.ui.graphics.Color

/**
 * The premium and account screens' fixed colours. The first commit keeps no values; these are the app's
 * own res colours (colors_res.xml): tab_selected_color, ink600, ink400, brand.
 */
object AppColors {
    val SCREEN_BACKGROUND = Color(0xFF1C1D1F)
    val OUTLINE = Color(0xFF4A4E55)
    val SECONDARY_TEXT = Color(0xFF8A8F99)
    val SWITCH_TRACK = Color(0xFF5B3DF5)
    val AVATAR_BACKGROUND = Color(0xFF5B3DF5)
}
