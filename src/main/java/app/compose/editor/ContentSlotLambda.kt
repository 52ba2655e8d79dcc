/*
 * Emits a column-layout node that holds a top app bar followed by a divider, as a composable
 * function object with two branches picked by `kind`. Both branches skip when the change bits and
 * the composer allow it. Otherwise they open a reusable node, apply the measure policy,
 * composition locals, key hash and modifier to it, and compose the children. The title comes from
 * a TitleContent built from the pager state, the data source and the host state. A second slot is
 * a ScreenLambdas wrapping onClick. The branches differ only in their remember keys and in the
 * kind numbers handed to those two helpers.
 */
package app.compose.editor

import helpers.ComposeHelpers
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnLayout
import material.Dividers
import material.TopBars
import node.NodeUpdaters
import pager.OnboardingState
import paging.DataSource
import runtime.ComposeRuntime
import runtime.Composer
import runtime.MutableState
import app.ui.compose.ScreenLambdas
import theme.ThemeColors
import ui.Alignments
import ui.DefaultModifier

/**
 * The constructor values are only forwarded into the title and slot lambdas. A kind of 0 selects
 * the first branch, and any other value selects the second.
 */
class ContentSlotLambda(
    val pagerState: OnboardingState,
    val items: DataSource,
    val hostState: MutableState,
    val onClick: () -> Unit,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        any: Any?,
        any2: Any?,
    ): Any? =
        when (kind) {
            0 -> {
                val it = any as Composer
                // Nothing changed and the composer may skip this group
                if (((any2 as Number).toInt() and 3) == 2 && it.isSkipping()) {
                    it.skipToGroupEnd()
                } else {
                    val modifier = DefaultModifier
                    // The column places its children top-down with start alignment, so the bar
                    // sits above the divider in call order.
                    val measurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, it, 0)
                    val keyHash = it.compoundKeyHash
                    val locals = it.currentCompositionLocalMap()
                    val materialized = com.facebook.appevents.h_2.E(modifier, it)
                    val factory = NodeUpdaters.factory
                    // The node is created on first insertion and reused on recomposition.
                    // end(true) must close it after the children.
                    it.startReusableNode()
                    if (it.inserting) {
                        it.createNode(factory)
                    } else {
                        it.useNode()
                    }
                    ComposeRuntime.applyNodeValue(measurePolicy, it, NodeUpdaters.setMeasurePolicy)
                    ComposeRuntime.applyNodeValue(locals, it, NodeUpdaters.setLocals)
                    val setKeyHash = NodeUpdaters.setKeyHash
                    // The key hash is written only when inserting or when the remembered hash
                    // changed, which avoids a needless node update.
                    if (it.inserting || it.rememberedValue() != keyHash) {
                        ComposeHelpers.updateKeyHash(keyHash, it, keyHash, setKeyHash)
                    }
                    ComposeRuntime.applyNodeValue(materialized, it, NodeUpdaters.setModifier)
                    // The fixed integer key identifies this title lambda, and TitleContent
                    // receives kind 0 here and kind 1 in the other branch.
                    val title = ComposableLambdas.remember(1405671100, TitleContent(pagerState, items, hostState, 0), it)
                    // The bar gets the title and a second composable built from onClick. The
                    // remaining slots are left null or 0.0f, and the two trailing integers are
                    // passed as they stand.
                    TopBars.topAppBar(
                        title,
                        null,
                        ComposableLambdas.remember(-693072902, ScreenLambdas(onClick, 1), it),
                        null,
                        0.0f,
                        null,
                        null,
                        it,
                        390,
                        250,
                    )
                    // The divider is drawn below the bar in the theme's divider colour.
                    Dividers.divider(null, 0.0f, ThemeColors.divider, it, 0, 3)
                    // end(true) closes the node opened by startReusableNode, and without it the
                    // composer's group stack is left unbalanced.
                    it.end(true)
                }
                Unit
            }
            else -> {
                val it = any as Composer
                // Nothing changed and the composer may skip this group
                if (((any2 as Number).toInt() and 3) == 2 && it.isSkipping()) {
                    it.skipToGroupEnd()
                } else {
                    val modifier = DefaultModifier
                    val measurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, it, 0)
                    val keyHash = it.compoundKeyHash
                    val locals = it.currentCompositionLocalMap()
                    val materialized = com.facebook.appevents.h_2.E(modifier, it)
                    val factory = NodeUpdaters.factory
                    it.startReusableNode()
                    if (it.inserting) {
                        it.createNode(factory)
                    } else {
                        it.useNode()
                    }
                    ComposeRuntime.applyNodeValue(measurePolicy, it, NodeUpdaters.setMeasurePolicy)
                    ComposeRuntime.applyNodeValue(locals, it, NodeUpdaters.setLocals)
                    val setKeyHash = NodeUpdaters.setKeyHash
                    if (it.inserting || it.rememberedValue() != keyHash) {
                        ComposeHelpers.updateKeyHash(keyHash, it, keyHash, setKeyHash)
                    }
                    ComposeRuntime.applyNodeValue(materialized, it, NodeUpdaters.setModifier)
                    // This branch uses its own remember keys, TitleContent kind 1 and
                    // ScreenLambdas kind 8, and otherwise matches the first branch.
                    val title = ComposableLambdas.remember(848509594, TitleContent(pagerState, items, hostState, 1), it)
                    TopBars.topAppBar(
                        title,
                        null,
                        ComposableLambdas.remember(-1044175016, ScreenLambdas(onClick, 8), it),
                        null,
                        0.0f,
                        null,
                        null,
                        it,
                        390,
                        250,
                    )
                    Dividers.divider(null, 0.0f, ThemeColors.divider, it, 0, 3)
                    it.end(true)
                }
                Unit
            }
        }
}
