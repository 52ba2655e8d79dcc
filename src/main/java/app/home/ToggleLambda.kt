/*
 * Lambda factories: one reads a rotation at each layer update, and one runs an action only on
 * true.
 */
package app.home

import androidx.compose.ui.graphics.GraphicsLayerScope

fun graphicsLayerBlock(value: () -> Float): GraphicsLayerScope.() -> Unit = {
    rotationZ = value()
}

fun invokeWhenTrue(action: () -> Unit): (Boolean) -> Unit = { enabled ->
    if (enabled) {
        action()
    }
}
