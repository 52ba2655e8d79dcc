package palette

import androidx.compose.ui.graphics.Color

/** The account screen's text colour over its dark background. */
object Palette {
    val PRIMARY_TEXT = Color.White
}
