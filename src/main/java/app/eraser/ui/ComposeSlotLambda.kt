/*
 * Acts as a two-argument composable body whose branch is picked by caseIndex. Every branch casts
 * the first argument to the UiComposer and the second to change flags, then either skips the group
 * or emits UI. Branch 0 wraps a card around SuperEraseComposables branch 0. Branch 1 and the last
 * branch emit top bars. Branch 2 emits a clickable clear icon only when payload is a non-empty
 * string. payload and handler are untyped, so each branch casts them to what it expects, and a
 * value of another type fails with a ClassCastException when invoked.
 */
package app.eraser.ui

import actions.CallbackAdapter
import cards.Cards
import common.UiHelpers
import content.StateContent
import feature.FeatureSingletons
import graphics.Colors
import graphics.SolidFill
import icons.IconCache
import lambda.ComposableLambdas
import layout.Arrangements
import layout.Columns
import material.Dividers
import material.IconViews
import material.TopBars
import node.UiNodes
import preferences.ClickContent
import runtime.ComposerMarkers
import runtime.ObservedValue
import runtime.UiComposer
import runtime.Updaters
import support.KeyHashes
import theme.AppColors
import ui.Alignments
import ui.EmptyModifier
import ui.UiModifier
import vector.PathNodes
import vector.VectorBuilder

class ComposeSlotLambda : (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own branches, and every other value
     * falls to the last one.
     */
    val caseIndex: Int
    /**
     * Branch 2 expects a String here; branches 0, 1 and the last expect a Function0.
     */
    val payload: Any?
    val handler: Any?

    constructor(payload: Any?, handler: Function<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.payload = payload
        this.handler = handler
    }

    /**
     * Takes the first two parameters in the other order and types payload as Function0. It fills
     * the same three fields, so invoke behaves the same whichever constructor built the object.
     */
    constructor(handler: Any?, payload: Function0<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.handler = handler
        this.payload = payload
    }

    /**
     * The skip test keeps only the low two bits of the flags. For example, 6 and 3 gives 2, so the
     * group can skip if the composer allows it, while 3 and 3 gives 3 and forces the content to
     * run.
     */
    override fun invoke(obj: Any?, int: Any?): Any? {
        val modifier = EmptyModifier.instance
        when (caseIndex) {
            0 -> {
                val composer = obj as UiComposer
                // Skip when nothing changed and the composer allows it
                if (((int as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // payload becomes the action-button callback and handler the close-button
                    // callback, because SuperEraseComposables branch 0 passes firstArg to its
                    // button and secondArg to its circular surface.
                    Cards.card(
                        androidx.compose.foundation.layout.c_2.g(modifier, 16f)
                            .then(androidx.compose.foundation.layout.d_2.a),
                        null,
                        UiHelpers.cardColors(Colors.cardBackground, composer, 6),
                        null,
                        null,
                        ComposableLambdas.remembered(-1082697884, SuperEraseComposables(0, payload as Function0<*>, handler as Function0<*>), composer),
                        composer,
                        196614,
                        26
                    )
                }
                return Unit
            }
            1 -> {
                val composer = obj as UiComposer
                if (((int as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    val title = FeatureSingletons.topBarTitle
                    val navigation = ComposableLambdas.remembered(-1144982841, ClickContent(payload as Function0<*>, 5), composer)
                    // Here handler must be a UiModifier, passed as the bar's second argument,
                    // while payload is wrapped in a remembered ClickContent for the navigation
                    // slot.
                    TopBars.topBar(title, handler as UiModifier, navigation, null, 0.0f, null, null, composer, 390, 248)
                }
                return Unit
            }
            2 -> {
                val composer = obj as UiComposer
                if (((int as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else if ((payload as String).length > 0) {
                    // Build the clear icon once and cache it
                    var clearIcon = IconCache.clear
                    // The vector is assembled only while IconCache.clear is null and is then
                    // stored there, so later calls and other instances reuse the same icon.
                    if (clearIcon == null) {
                        val builder = VectorBuilder("Filled.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidFill(Colors.black)
                        val path = com.facebook.a0_2(0.toByte(), 3)
                        path.i(19.0f, 6.41f)
                        path.g(17.59f, 5.0f)
                        path.g(12.0f, 10.59f)
                        path.g(6.41f, 5.0f)
                        path.g(5.0f, 6.41f)
                        path.g(10.59f, 12.0f)
                        path.g(5.0f, 17.59f)
                        path.g(6.41f, 19.0f)
                        path.g(12.0f, 13.41f)
                        path.g(17.59f, 19.0f)
                        path.g(19.0f, 17.59f)
                        path.g(13.41f, 12.0f)
                        val nodes = path.b
                        // A close node is appended to the collected nodes before they go into the
                        // builder with the black fill.
                        nodes.add(PathNodes.close)
                        VectorBuilder.addPath(builder, nodes, fill)
                        clearIcon = builder.build()
                        IconCache.clear = clearIcon
                    }
                    val iconModifier = androidx.compose.foundation.layout.d_2.i(modifier, 24f)
                    // The remembered callback lives in its own keyed group so its slot stays
                    // stable. It is rebuilt only when composer.changed reports a different onClear
                    // or nothing is remembered yet; otherwise the stored CallbackAdapter is reused
                    // across recompositions.
                    composer.startGroup(-1578822470)
                    val onClear = handler as Function1<*, *>
                    val changedHandler = composer.changed(onClear)
                    var clearAction = composer.rememberedValue()
                    if (changedHandler || clearAction === ComposerMarkers.empty) {
                        clearAction = CallbackAdapter(1, onClear)
                        composer.updateRememberedValue(clearAction)
                    }
                    val onClick = clearAction as Function0<*>
                    // Closes the group opened above before the icon is emitted, keeping start and
                    // end calls paired.
                    composer.endGroup(false)
                    IconViews.icon(
                        clearIcon,
                        "",
                        androidx.compose.foundation.a_2.e(iconModifier, false, null, onClick, 7),
                        Colors.iconTint,
                        composer,
                        3120,
                        0
                    )
                }
                return Unit
            }
            else -> {
                val composer = obj as UiComposer
                if (((int as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // Column holding the top bar and the divider below it
                    val columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val columnModifier = com.facebook.appevents.h_2.E(modifier, composer)
                    val nodeFactory = UiNodes.nodeFactory
                    // A new node is created while the composer is inserting, otherwise the
                    // existing one is reused. The endGroup(true) after the divider closes this
                    // node, so both children land inside it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(columnPolicy, composer, UiNodes.setMeasurePolicy)
                    Updaters.set(columnLocals, composer, UiNodes.setLocals)
                    val setKeyHash = UiNodes.setCompositeKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs from the current hash, so an unchanged node skips the update.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashes.apply(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Updaters.set(columnModifier, composer, UiNodes.setModifier)
                    // handler must be an ObservedValue here, wrapped by StateContent for the title
                    // slot, while payload again feeds the navigation slot through ClickContent.
                    TopBars.topBar(
                        ComposableLambdas.remembered(-120572103, StateContent(handler as ObservedValue, 3), composer),
                        null,
                        ComposableLambdas.remembered(-232480325, ClickContent(payload as Function0<*>, 9), composer),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390,
                        250
                    )
                    // Emitted after the bar inside the same column node, so it follows the bar in
                    // the column.
                    Dividers.divider(null, 0.0f, AppColors.divider, composer, 0, 3)
                    composer.endGroup(true)
                }
                return Unit
            }
        }
    }
}
