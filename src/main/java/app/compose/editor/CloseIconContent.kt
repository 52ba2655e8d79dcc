/*
 * Draws a close icon as a composable function object, where the `kind` value picks one of four
 * drawing variants. Every branch takes a Composer and an integer of change bits, and skips its
 * group when those bits and the composer allow it. Kind 0 builds a layout node with a Box measure
 * policy that fills its parent, and places a 12dp close button in the top-end corner. Every other
 * kind emits a bare Icon with a different drawable or different arguments. The companion holds one
 * shared instance for each kind from 0 to 3.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.editor

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R

/**
 * The `kind` value is fixed at construction, and every call dispatches on it; any value other than
 * 0, 1 or 2 falls through to the last branch.
 */
class CloseIconContent(
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        any: Any?,
        any2: Any?,
    ): Any? =
        when (kind) {
            0 -> {
                // The first argument must be a Composer and the second a Number, otherwise the
                // casts throw ClassCastException.
                val it = any as Composer
                // Nothing changed and the composer may skip this group
                if (((any2 as Number).toInt() and 3) == 2 && it.skipping) {
                    it.skipToGroupEnd()
                } else {
                    // The plain Modifier is kept apart from the fill modifier, so only the icon
                    // gets the TopEnd alignment and the 12dp size.
                    val modifier = Modifier
                    val fill = Modifier.fillMaxSize()
                    // The measure policy uses TopStart with minimum constraints not propagated,
                    // and the icon's own align(TopEnd) then overrides where the child is placed.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = it.compoundKeyHash
                    val locals = it.currentCompositionLocalMap
                    val materialized = it.materialize(fill)
                    val factory = ComposeUiNode.Constructor
                    // startReusableNode opens a node that endNode closes at the end of this
                    // branch, so the node calls must stay balanced or later composition breaks.
                    it.startReusableNode()
                    if (it.inserting) {
                        it.createNode(factory)
                    } else {
                        it.useNode()
                    }
                    Updater<ComposeUiNode>(it).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(it).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is pushed to the node only on first insertion or when
                    // it differs from the remembered value, which avoids a redundant node update
                    // on recomposition.
                    if (it.inserting || it.rememberedValue() != keyHash) {
                        it.updateRememberedValue(keyHash); it.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(it).set(materialized, ComposeUiNode.SetModifier)
                    val boxScope = BoxScopeInstance
                    val painter = PainterResources_androidKt.painterResource(R.drawable.circle_close_button, it, 6)
                    // With Color.Unspecified as the tint, Material3 Icon applies no tint, so the
                    // drawable keeps its own colours.
                    val tint = Color.Unspecified.value.toLong()
                    IconKt.`Icon-ww6aTOc`(
                        painter,
                        null,
                        with(boxScope) { modifier.align(Alignment.TopEnd) }.size(12.dp),
                        tint,
                        it,
                        3120,
                        0,
                    )
                    it.endNode()
                }
                Unit
            }
            // Kind 1 draws the black 24dp close drawable with no modifier.
            1 -> {
                val it = any as Composer
                if (((any2 as Number).toInt() and 3) == 2 && it.skipping) {
                    it.skipToGroupEnd()
                } else {
                    val drawableId = PainterResources_androidKt.painterResource(R.drawable.ic_close_black_24dp, it, 6)
                    IconKt.`Icon-ww6aTOc`(drawableId, null, null, Color.Unspecified.value.toLong(), it, 3120, 4)
                }
                Unit
            }
            // Kind 2 uses the plain close drawable and passes 0L as the colour value rather than
            // Unspecified, together with its own flag integers.
            2 -> {
                val it = any as Composer
                if (((any2 as Number).toInt() and 3) == 2 && it.skipping) {
                    it.skipToGroupEnd()
                } else {
                    val closeIconResId = PainterResources_androidKt.painterResource(R.drawable.ic_close, it, 6)
                    IconKt.`Icon-ww6aTOc`(closeIconResId, null, null, 0L, it, 48, 12)
                }
                Unit
            }
            else -> {
                // Kind 3, and any unexpected kind, draws the plain close drawable with an
                // Unspecified tint.
                val it = any as Composer
                if (((any2 as Number).toInt() and 3) == 2 && it.skipping) {
                    it.skipToGroupEnd()
                } else {
                    val drawableId = PainterResources_androidKt.painterResource(R.drawable.ic_close, it, 6)
                    IconKt.`Icon-ww6aTOc`(drawableId, null, null, Color.Unspecified.value.toLong(), it, 3120, 4)
                }
                Unit
            }
        }

    /**
     * The shared instances, one for each kind, let callers reuse a single lambda object instead of
     * building a new one per composition.
     */
    companion object {
        @JvmField val closeButton = CloseIconContent(0)
        @JvmField val blackCloseIcon = CloseIconContent(1)
        @JvmField val closeIcon = CloseIconContent(2)
        @JvmField val tintedCloseIcon = CloseIconContent(3)
    }
}
