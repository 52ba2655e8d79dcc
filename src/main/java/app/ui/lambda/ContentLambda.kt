/*
 * Emits a box layout node styled as a surface and runs a composable content lambda inside it. On
 * invocation the lambda either skips its group, or it computes a tonal background colour, converts
 * spacing from dp to pixels, and chains shadow, border, background, clip, traversal-group
 * semantics and a pointer-input element onto the given modifier. It then starts a reusable node,
 * sets the node's measure policy, composition locals, key hash and modifier, calls the content and
 * ends the node. The private helpers at the bottom supply the colour and the modifier chain.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lambda

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

class ContentLambda(
    val modifier: Modifier, val textStyle: Shape, val color: Long, val alpha: Float,
    val scrollState: BorderStroke?, val spacing: Float, val content: ComposableLambda
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // The group is skipped only when the low two change bits equal 2 and the composer allows
        // skipping; for example changed = 6 gives 6 and 3 = 2 and skips, while changed = 0 always
        // runs the body.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val surfaceColor = surfaceColorAtElevation(color, alpha, composer)
            val density = composer.consume(CompositionLocalsKt.getLocalDensity()) as Density
            // spacing becomes the shadow elevation in pixels; for example 4 dp at density 2.5
            // gives 10 px, and 0 leaves the shadow layer out.
            val spacingPx = with(density) { Dp(spacing).toPx() }
            val surfaceModifier = (
                (modifier.surface(textStyle, surfaceColor, scrollState, spacingPx)).semantics(false) { isTraversalGroup = true }
                ).pointerInput(
                Unit
            ) {}
            val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(surfaceModifier)
            val constructor = ComposeUiNode.Constructor
            // startReusableNode must come before creating or reusing the node, the Updater calls
            // must run before content, and endNode must follow it so the content's nodes attach
            // here.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The last applied key hash is kept in a remembered slot, so it is written to the node
            // only on insertion or when the hash has changed.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            content.invoke(composer, 0)
            composer.endNode()
        }
        return Unit
    }
}

// material3's Surface helpers are private in the library (only synthetic accessors), so they are
// written here as the app's own: the tonal colour from the theme, and the shadow, border,
// background and clip of the surface's shape.
private fun surfaceColorAtElevation(color: Long, elevation: Float, composer: Composer): Long =
    ColorSchemeKt.`applyTonalElevation-RFCenO8`(MaterialTheme.INSTANCE.getColorScheme(composer, 6), color, elevation, composer, 0)

/**
 * The chain runs in this order: the shadow layer only when elevation is above zero, then the
 * border only when one is given, then the background, with the clip last; backgroundColor is a
 * packed colour Long turned back into a Color.
 */
private fun Modifier.surface(shape: Shape, backgroundColor: Long, border: BorderStroke?, shadowElevation: Float): Modifier =
    this.then(if (shadowElevation > 0f) Modifier.graphicsLayer(shadowElevation = shadowElevation, shape = shape, clip = false) else Modifier)
        .then(if (border != null) Modifier.border(border, shape) else Modifier)
        .background(Color(backgroundColor.toULong()), shape)
        .clip(shape)
