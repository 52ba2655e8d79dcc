package kh

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A left-to-right gradient through [colors], as the premium titles paint their text. */
fun gradientBrush(colors: List<Color>): Brush = Brush.horizontalGradient(colors)
