package graphics

import androidx.compose.ui.graphics.Color

/** Color.White and Color.Black as packed colour values, for decompiled Java (ButtonStyles). */
object ColorValue {
    @JvmField
    val white: Long = Color.White.value.toLong()

    @JvmField
    val black: Long = Color.Black.value.toLong()
}
