package material

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Material3's Icon for a painter under a name Java can call (the library's name is mangled for
 * its Color tint): same arguments, composer, changed flags and default mask.
 */
object IconComposables {

    @JvmStatic
    @JvmName("icon")
    @Composable
    fun icon(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) {
        Icon(painter, contentDescription, modifier, tint)
    }
}
