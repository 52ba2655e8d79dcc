package app.remove.gesture

import androidx.compose.ui.graphics.Color

/** The main text colour of the editor's Compose titles (colors_res `tab_selected_color`). */
val TextPrimaryColor = Color(0xFF1C1D1F)
