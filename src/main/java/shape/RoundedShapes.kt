package shape

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** RoundedCornerShape(radius.dp) under a name Java can call (the library's Dp overload is mangled). */
object RoundedShapes {
    @JvmStatic
    fun rounded(radius: Int): CornerBasedShape = RoundedCornerShape(radius.dp)
}
