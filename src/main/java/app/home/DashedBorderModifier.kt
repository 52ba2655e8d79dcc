/*
 * Acts as a composable modifier factory that adds the dashed border. It reads the current density
 * and converts stroke width and radius from dp to pixels. It keeps one kind-0 DashedBorderDrawer
 * remembered in the composition and builds a new one only when a pixel size or the color changes.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

class DashedBorderModifier(
    private val strokeWidth: Float,
    private val radius: Float,
    private val color: Long
) : (Modifier, Composer, Int) -> Modifier {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, i: Int): Modifier {
        // The start and end calls must pair up: the inner group wraps the remember step and the
        // outer group wraps the whole body.
        composer.startReplaceGroup(-134922696)
        val density = composer.consume(LocalDensity)
        val dp = with(density) { Dp(strokeWidth).toPx() }
        val dp1 = with(density) { Dp(radius).toPx() }
        composer.startReplaceGroup(-2070161980)
        // The non-short-circuit or runs all three changed calls on every pass, so each comparison
        // stores its value on every composition.
        val changed = composer.changed(dp) or composer.changed(dp1) or composer.changed(color)
        var drawer = composer.rememberedValue()
        // Composer.Empty means no drawer has been stored yet, as on the first composition.
        if (changed || drawer === Composer.Empty) {
            drawer = DashedBorderDrawer(dp, dp1, 0, color)
            composer.updateRememberedValue(drawer)
        }
        composer.endReplaceGroup()
        val result = modifier.then(Modifier.drawWithCache(drawer as CacheDrawScope.() -> DrawResult))
        composer.endReplaceGroup()
        return result
    }
}
