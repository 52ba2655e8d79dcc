package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * Compose library members under names Java can call: the library's own names are mangled for their
 * value-class parameters (Dp, Color). The decompiled Java lambdas of the premium screen and the top
 * bar call these where the first commit names the merged facades (layout c_2.g / d_2.i,
 * graphics.ColorValue, the vector builder of the back arrow and its cache).
 */
object JavaCompose {
    /** Modifier.padding(all.dp) (layout c_2.g). */
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** Modifier.padding(horizontal.dp, vertical.dp) (layout c_2.h). */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** Modifier.size(size.dp) (layout d_2.i). */
    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    @JvmField
    val gray: Long = Color.Gray.value.toLong()

    @JvmField
    val nonZero: Int = 0

    /** Icons.Outlined.ArrowBack's cache (the top bar builds the vector once). */
    @JvmField
    var arrowBack: ImageVector? = null

    /** ImageVector.Builder(name, w.dp, h.dp, viewportW, viewportH) with the default tint. */
    @JvmStatic
    fun vectorBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float): ImageVector.Builder =
        ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight, autoMirror = false)

    @JvmStatic
    fun solid(color: Long): Brush = SolidColor(Color(color.toULong()))

    /** builder.addPath(nodes, fill = brush), the other path attributes at their defaults. */
    @JvmStatic
    fun addPath(builder: ImageVector.Builder, nodes: List<PathNode>, fill: Brush): ImageVector.Builder =
        builder.addPath(nodes, pathFillType = PathFillType.NonZero, fill = fill)

    /** Material3's Icon for an ImageVector: arguments, composer, changed flags and default mask. */
    @JvmStatic
    @JvmName("icon")
    @Composable
    fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
        Icon(imageVector, contentDescription, modifier, tint)
    }
}
