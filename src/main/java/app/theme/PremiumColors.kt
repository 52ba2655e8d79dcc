package app.theme

import androidx.compose.ui.graphics.Color

/** Secondary text of the plan cards: periods, struck prices and notes (colors_res `ink500`). */
val PremiumSubtitleColor = Color(0xFF6B7079)
