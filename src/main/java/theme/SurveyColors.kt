package theme

import androidx.compose.ui.graphics.Color

/** The survey card's text and arrow tint when its tool is chosen (the app's accent blue). */
val ColorSelected = Color(0xFF2871FF)

/** The survey card's text and arrow tint otherwise. */
val ColorUnselected = Color.White
