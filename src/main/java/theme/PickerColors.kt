package theme

import androidx.compose.ui.graphics.Color

/** The picker's text colour: the dark grey of its titles and prompts. */
val PrimaryText = Color(0xFF101828)

/** The light blue behind the picker's "update permission" prompt. */
val InfoBackground = Color(0xFFEFF8FF)
