/*
 * Renders one of six screen fragments into the composer passed to invoke, choosing the fragment by
 * caseIndex: a tutorial card, a limited-deal banner, two pager screens with an action button, a
 * country picker sheet and a country-filtered template list. Inputs travel in four untyped slots
 * that each branch casts to the types it needs, and the secondary constructors reorder arguments
 * into those slots. Each layout node is emitted with the same sequence: compute its policy, key
 * hash, locals and materialized modifier; start a reusable node; create or reuse it; push those
 * values through the node setters; emit children; close with end(true). Click callbacks are cached
 * in remembered slots inside replace groups and rebuilt only when a compared input changes or the
 * slot still holds the empty sentinel.
 */
package composables

import actions.InvokeAction
import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.ModifierFunctions
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.media3.exoplayer.ExoPlayer
import app.painting.PickerChromeComposables
import com.facebook.appevents.ModifierMaterializer
import com.facebook.appevents.SpacerComposable
import common.CommonComposables
import country.CountrySelectAction
import app.norvitra.ui.CountryClickAction
import countrypicker.CountryPickerComposables
import font.FontWeights
import graphics.BlendColorFilter
import graphics.BlendModeFilters
import graphics.Colors
import graphics.GraphicsConversions
import helpers.CompositeKeyHelper
import app.home.ClickActionHandler
import home.ContextClickAction
import app.home.HomeUiState
import app.home.LimitedDealViewModel
import image.ImageComposables
import imaging.PreviewLoader
import insets.InsetModifiers
import java.util.Locale
import lambda.ComposableLambdas
import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.ColumnScope
import layout.PaddingValues
import layout.RowLayout
import layout.RowScopeModifiers
import lazy.ListState
import material.IconButtons
import material.MaterialText
import material3.ButtonColorDefaults
import material3.ClickableSurface
import material3.TextComposables
import material3.Typography
import material3.TypographyLocals
import node.NodeSetters
import onboarding.TutorialClickAction
import palette.Palette
import pager.PagerState
import pagerui.PagerComposables
import passport.PassportComposables
import app.compose.editor.ActionRunner
import app.compose.editor.Composables
import app.compose.editor.PagerItemContent
import picker.PickerViewModel
import resources.StringResources
import runtime.Composer
import runtime.ComposerDefaults
import runtime.ComposerHelpers
import runtime.MutableState
import runtime.ScopeCanceller
import shape.RoundedShapes
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import app.editor.state.BooleanStateSetter
import strings.StringConcat
import style.TextAlign
import theme.AppColors
import ui.Alignments
import ui.Modifiers
import widgets.Widgets

/**
 * The meaning of each slot depends on caseIndex. Case 0: TutorialItem, Function1 action,
 * ExoPlayer, Function0 overlay click. Case 1: LimitedDealViewModel, ListState, Context,
 * MutableState holding a HomeUiState. Case 2: PagerState, PreviewLoader, PickerViewModel,
 * Function0. Case 3: initial country String, Function1, picker-visible MutableState,
 * selected-country MutableState. Case 4: List of PassportTemplate, Function1, country String,
 * Function0. Any caseIndex other than 0 to 4 uses the last branch: PagerState, Function1,
 * PreviewLoader, Function0. A slot holding the wrong type throws ClassCastException when invoke
 * first casts it.
 */
class RemoveObjectViewModel(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val caseIndex: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds the last-branch fragment (caseIndex 5 is not matched by 0 to 4). The argument order
     * differs from the slot order. pagerState goes to first, onResult to second, loader to third
     * and onDone to fourth, which matches the casts in that branch.
     */
    constructor(
        pagerState: PagerState,
        loader: PreviewLoader,
        onDone: Function0<*>,
        onResult: Function1<*, *>
    ) : this(pagerState, onResult, loader, onDone, 5)

    /**
     * Takes the Function0 action as the third argument and stores it in the fourth slot, where the
     * branches that click through a Function0 read it. The argument given fourth moves into the
     * third slot. caseIndex passes through unchanged.
     */
    constructor(
        first: Any?,
        second: Any?,
        action: Function0<*>,
        third: Any?,
        caseIndex: Int
    ) : this(first, second, third, action, caseIndex)

    /**
     * Fixes caseIndex to 3. It swaps the first two arguments so the initial country String lands
     * in first, where the close action reads it, and onSelect lands in second. The two
     * MutableStates keep their order: third holds picker visibility and fourth holds the selected
     * country.
     */
    constructor(
        onSelect: Function1<*, *>,
        initialCountry: String,
        pickerVisible: MutableState,
        selectedCountry: MutableState
    ) : this(initialCountry, onSelect, pickerVisible, selectedCountry, 3)

    /**
     * p1 is the receiver scope and is read only by the two pager branches, which cast it to
     * PaddingValues. p2 must be the Composer and p3 a Number carrying the change bits. Every
     * branch returns Unit, including when it skips its group.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Unmodified base modifier; each child chains its own padding or size from here instead of
        // inheriting a parent's modifier.
        val modifier = Modifiers.empty
        val unit = Unit
        // Sentinel a remembered slot holds before anything has been stored in it. It is compared
        // by identity (===) to detect the first pass.
        val empty = ComposerDefaults.empty
        // Dispatch on the constructor-fixed index. Nothing in the class changes caseIndex, so one
        // instance always renders the same fragment.
        when (caseIndex) {
            0 -> {
                // Tutorial card: player with overlay action, title, description and action button
                val composer = p2 as Composer
                // The caller's change bits for this invocation. This branch reads no other
                // parameter state.
                val changed = (p3 as Number).toInt()
                // Skips only when bit 0 is clear, bit 4 is set and the composer says skipping is
                // allowed. Example: changed=16 gives 16 and 17 = 16, so the group may be skipped.
                // changed=17 gives 17, so it always recomposes.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    // Leaves the previously emitted children in place without re-running any of
                    // the code below.
                    composer.skipToGroupEnd()
                } else {
                    val fillMaxWidth = SizeKt.FillWholeMaxWidth
                    // The policy, key hash, locals and materialized modifier are all gathered
                    // before startReusableNode. They describe the node about to be opened, not its
                    // parent.
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(fillMaxWidth, composer)
                    val nodeConstructor = NodeSetters.nodeConstructor
                    // On insertion a fresh node is built from the shared constructor. Otherwise
                    // the existing node at this position is reused and only updated through the
                    // setters.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    // Setter order is policy, locals, key hash, then modifier. The same order is
                    // repeated for every node in this file.
                    ComposerHelpers.updateNode(columnPolicy, composer, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    ComposerHelpers.updateNode(columnLocals, composer, setLocalMap)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs, so an unchanged reused node avoids a redundant write.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        CompositeKeyHelper.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposerHelpers.updateNode(columnModifier, composer, setModifier)
                    // Box nested inside the column. It holds the player view and the overlay
                    // button stacked on top of each other.
                    val boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap()
                    val boxModifier = ModifierMaterializer.materialize(fillMaxWidth, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.updateNode(boxPolicy, composer, setMeasurePolicy)
                    ComposerHelpers.updateNode(boxLocals, composer, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        CompositeKeyHelper.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
                    }
                    ComposerHelpers.updateNode(boxModifier, composer, setModifier)
                    val boxScope = BoxScopeInstance.INSTANCE
                    // Replace group around the remembered view factory. The integer is the group
                    // key, and end(false) below closes it.
                    composer.startReplaceGroup(2006782331)
                    val player = third as ExoPlayer
                    // Instance comparison, so swapping in a different ExoPlayer object rebuilds
                    // the factory. The same player across passes reuses the cached one.
                    val playerChanged = composer.changedInstance(player)
                    var viewFactory = composer.rememberedValue()
                    // The empty check covers the first pass, when nothing has been remembered yet.
                    if (playerChanged || viewFactory === empty) {
                        viewFactory = PlayerViewFactory(player, 0)
                        composer.updateRememberedValue(viewFactory)
                    }
                    composer.end(false)
                    // Hosts the platform player view at full width with a 1:1 aspect ratio, so the
                    // height equals the width.
                    AndroidView_androidKt.AndroidView(
                        viewFactory as Function1<*, *>,
                        AspectRatioKt.aspectRatio(fillMaxWidth, 1.0f),
                        null, composer, 48, 4
                    )
                    // Black at 40 percent alpha, used as the overlay button's background behind
                    // its icon.
                    val overlayColor = Colors.withAlpha(Colors.black, 0.4f, 14)
                    val circle = RoundedShapes.circle
                    // Aligned to the box's top-end corner, so the circle sits over the player's
                    // corner.
                    val overlayModifier = boxScope.align(modifier, Alignments.topEnd)
                    val overlayContent = TutorialCardSingletons.overlayIconContent
                    // Circular surface whose click calls the fourth slot's Function0 directly,
                    // without wrapping it in a remembered callback.
                    ClickableSurface.surface(
                        fourth as Function0<*>, overlayModifier, false, circle, overlayColor, 0L, 0.0f, null, null,
                        overlayContent, composer, 24576, 996
                    )
                    // Closes the box. The spacer, texts and button that follow are children of the
                    // outer column.
                    composer.end(true)
                    val spacing = 16f
                    SpacerComposable.spacer(SizeKt.height(modifier, spacing), composer)
                    // The item supplies the string resource ids for the title and description
                    // below.
                    val item = first as TutorialItem
                    val title = StringResources.stringResource(item.titleRes, composer)
                    val typographyLocal = TypographyLocals.localTypography
                    // Style read from the typography local provided by an ancestor. The same local
                    // is consumed again for the description.
                    val titleStyle = (composer.consume(typographyLocal) as Typography).titleLarge
                    val textColor = AppColors.cardText
                    // Padded 16 on the horizontal sides and stretched to full width, so long
                    // titles wrap within the card.
                    TextComposables.text(
                        title, PaddingKt.padding(modifier, spacing, 0.0f, 2).then(fillMaxWidth), textColor, 0L, null,
                        null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65016
                    )
                    SpacerComposable.spacer(SizeKt.height(modifier, 8f), composer)
                    val description = StringResources.stringResource(item.descriptionRes, composer)
                    val descriptionStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                    TextComposables.text(
                        description, PaddingKt.padding(modifier, spacing, 0.0f, 2).then(fillMaxWidth), textColor, 0L,
                        null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, descriptionStyle, composer,
                        48, 0, 65016
                    )
                    // Padded 16 on every side, full width and 56 tall. Padding is applied before
                    // the height, so 56 is the height of the padded box.
                    val buttonModifier = SizeKt.height(PaddingKt.padding(modifier, spacing).then(fillMaxWidth), 56f)
                    val buttonColors = ButtonColorDefaults.buttonColors(AppColors.primary, 0L, composer, 14)
                    val buttonShape = RoundedShapes.rounded(30)
                    composer.startReplaceGroup(1894362181)
                    val onAction = second as Function1<*, *>
                    // Boolean or does not short-circuit, so both changed calls run on every pass.
                    // The composer compares and stores each argument, and using || would leave the
                    // item unrecorded whenever the action changed.
                    val actionChanged = composer.changed(onAction) or composer.changed(item)
                    var onClick = composer.rememberedValue()
                    if (actionChanged || onClick === empty) {
                        // Rebuilt when either the action function or the item changes, so the
                        // button never keeps a stale item.
                        onClick = TutorialClickAction(1, onAction, item)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    Widgets.button(
                        onClick as Function0<*>, buttonModifier, false, buttonShape, buttonColors, null, null, null,
                        null, TutorialCardSingletons.buttonLabelContent, composer, 805306416, 484
                    )
                    // Closes the outer column opened at the top of this branch.
                    composer.end(true)
                }
                return unit
            }

            1 -> {
                // Limited deal banner
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // This branch reads the change bits but never checks them, so every invocation
                // runs in full. The coroutine scope is created only when the slot is empty and is
                // kept for the life of that slot.
                var scopeHolder = composer.rememberedValue()
                if (scopeHolder === empty) {
                    val createdScope = ComposerHelpers.createCoroutineScope(composer)
                    val canceller = ScopeCanceller(createdScope)
                    composer.updateRememberedValue(canceller)
                    scopeHolder = canceller
                }
                // The remembered ScopeCanceller holds the scope, and the same scope object is
                // returned on later passes.
                val coroutineScope = (scopeHolder as ScopeCanceller).scope
                // Throws if the state's value is not a HomeUiState. Only its limitedDeal part
                // reaches the banner.
                val dealState = ((fourth as MutableState).value as HomeUiState).limitedDeal
                composer.startReplaceGroup(-709302048)
                val viewModel = first as LimitedDealViewModel
                // The scope stays the same across passes because it is remembered above, so in
                // practice only a new view model or list state triggers a rebuild.
                val viewModelChanged = composer.changedInstance(viewModel) or composer.changedInstance(coroutineScope)
                val listState = second as ListState
                val clickChanged = viewModelChanged or composer.changed(listState)
                var onClick = composer.rememberedValue()
                if (clickChanged || onClick === empty) {
                    // The handler captures the view model, scope and list state together. A change
                    // to any of the three replaces it.
                    onClick = ClickActionHandler(viewModel, coroutineScope, listState, 2)
                    composer.updateRememberedValue(onClick)
                }
                composer.end(false)
                composer.startReplaceGroup(-709293020)
                val context = third as Context
                // A different Context instance rebuilds the context action. The same instance
                // keeps the cached one.
                val contextChanged = composer.changedInstance(context)
                var onContextAction = composer.rememberedValue()
                if (contextChanged || onContextAction === empty) {
                    onContextAction = ContextClickAction(context, 1)
                    composer.updateRememberedValue(onContextAction)
                }
                composer.end(false)
                // Both callbacks come from remembered slots, so the banner receives the same
                // function objects while their inputs are unchanged.
                CommonComposables.limitedDealBanner(
                    dealState, onClick as Function0<*>, onContextAction as Function0<*>, null, composer, 0
                )
                return unit
            }

            2 -> {
                // Pager with the action button below it
                val innerPaddings = p1 as PaddingValues
                // Unlike the other branches, the padding argument also feeds the skip decision
                // here.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // If bits 1 and 2 are unset, the caller has not said whether the paddings changed,
                // so the composer checks. It ORs in 4 for changed or 2 for unchanged. Example:
                // changed=16 with equal paddings gives dirty=18.
                val dirty = if ((6 and changed) == 0) {
                    changed or (if (composer.changed(innerPaddings)) 4 else 2)
                } else {
                    changed
                }
                // Skips only when the paddings are known unchanged (bit 1), bit 4 is set and bit 0
                // is clear. Example: dirty=18 gives 18 and 19 = 18, so skip is possible. Changed
                // paddings give dirty=20, then 20 and 19 = 16, so the branch recomposes.
                if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Applies the incoming paddings first, then fills the remaining size, so
                    // content never lies under the area those paddings reserve.
                    val paddedModifier = PaddingKt.padding(modifier, innerPaddings)
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    val columnModifierSource = paddedModifier.then(fillMaxSize)
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(columnModifierSource, composer)
                    val nodeConstructor = NodeSetters.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.updateNode(columnPolicy, composer, NodeSetters.setMeasurePolicy)
                    ComposerHelpers.updateNode(columnLocals, composer, NodeSetters.setLocalMap)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        CompositeKeyHelper.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    ComposerHelpers.updateNode(columnModifier, composer, NodeSetters.setModifier)
                    // The pager gets the weighted modifier, while the spacer and button below have
                    // fixed heights.
                    val pagerModifier = ColumnScope.weighted(fillMaxSize)
                    val loader = second as PreviewLoader
                    val pagerState = first as PagerState
                    // Each page is drawn by PagerItemContent built with the loader, the pager
                    // state and mode 0. The last branch builds it with mode 1 under a different
                    // key.
                    PagerComposables.horizontalPager(
                        pagerState, pagerModifier, null, null, 0, 0.0f, null, null, false, false, null, null, null,
                        ComposableLambdas.rememberComposableLambda(
                            -1678178844, PagerItemContent(loader, pagerState, 0), composer
                        ),
                        composer, 0, 3072, 8188
                    )
                    SpacerComposable.spacer(SizeKt.height(modifier, 8f), composer)
                    composer.startReplaceGroup(-1252051827)
                    // The loader and picker view model are compared by instance, and the pager
                    // state and done callback by changed. All four calls run because or does not
                    // short-circuit.
                    val stateChanged = composer.changedInstance(loader) or composer.changed(pagerState)
                    val onDone = fourth as Function0<*>
                    val doneChanged = stateChanged or composer.changed(onDone)
                    val pickerViewModel = third as PickerViewModel
                    val anyChanged = doneChanged or composer.changedInstance(pickerViewModel)
                    var onClick = composer.rememberedValue()
                    if (anyChanged || onClick === empty) {
                        // A change to any captured value rebuilds the runner, so it never holds an
                        // outdated loader, page state, callback or view model.
                        onClick = ActionRunner(loader, pagerState, onDone, pickerViewModel, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    val spacing = 16f
                    // 48 tall, full width, with 16 horizontal padding and no vertical padding.
                    val buttonModifier = SizeKt.height(
                        PaddingKt.padding(modifier, spacing, 0.0f, 2).then(SizeKt.FillWholeMaxWidth), 48f
                    )
                    Widgets.button(
                        onClick as Function0<*>, buttonModifier, false, null,
                        ButtonColorDefaults.buttonColors(AppColors.buttonBackground, Palette.onButton, composer, 12),
                        null, null, null, null, Composables.continueLabel, composer, 805306416, 492
                    )
                    // A bottom spacer of 16 keeps the button off the column's lower edge.
                    SpacerComposable.spacer(SizeKt.height(modifier, spacing), composer)
                    // Closes the column; the pager, spacers and button were its children.
                    composer.end(true)
                }
                return unit
            }

            3 -> {
                // Country picker sheet
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val fillMaxWidth = SizeKt.FillWholeMaxWidth
                    // The outer box is full width and padded by the insets modifier, so the sheet
                    // content and close button stay inside that padding.
                    val boxModifierSource = InsetModifiers.withInsetsPadding(fillMaxWidth)
                    val boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap()
                    val boxModifier = ModifierMaterializer.materialize(boxModifierSource, composer)
                    val nodeConstructor = NodeSetters.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposerHelpers.updateNode(boxPolicy, composer, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    ComposerHelpers.updateNode(boxLocals, composer, setLocalMap)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        CompositeKeyHelper.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposerHelpers.updateNode(boxModifier, composer, setModifier)
                    val boxScope = BoxScopeInstance.INSTANCE
                    val spacing = 16f
                    // The column sits inside the box with 16 horizontal padding and centers its
                    // children horizontally.
                    val columnModifierSource = PaddingKt.padding(modifier, spacing, 0.0f, 2).then(fillMaxWidth)
                    val centerHorizontally = Alignments.centerHorizontally
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, centerHorizontally, composer, 48)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(columnModifierSource, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.updateNode(columnPolicy, composer, setMeasurePolicy)
                    ComposerHelpers.updateNode(columnLocals, composer, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        CompositeKeyHelper.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    ComposerHelpers.updateNode(columnModifier, composer, setModifier)
                    val smallSpacing = 8f
                    SpacerComposable.spacer(SizeKt.height(modifier, smallSpacing), composer)
                    // Locale.ROOT makes the uppercase conversion independent of the device locale,
                    // so letters with locale-specific case rules convert the same way everywhere.
                    val title = StringResources.stringResource(R.string.choose_country, composer).uppercase(Locale.ROOT)
                    val typographyLocal = TypographyLocals.localTypography
                    val titleStyle = (composer.consume(typographyLocal) as Typography).headlineSmall
                    MaterialText.text(
                        title, null, 0L, 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 196608, 0, 65502
                    )
                    SpacerComposable.spacer(SizeKt.height(modifier, smallSpacing), composer)
                    val description = StringResources.stringResource(R.string.country_des, composer)
                    val descriptionStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                    val descriptionModifier = PaddingKt.padding(modifier, spacing, 0.0f, 2)
                    val black = Colors.black
                    // Description text in black at 64 percent alpha, padded 16 horizontally.
                    MaterialText.text(
                        description, descriptionModifier, Colors.withAlpha(black, 0.64f, 14), 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 432, 0, 65528
                    )
                    SpacerComposable.spacer(SizeKt.height(modifier, 24f), composer)
                    // The country field is tinted black at 5 percent alpha with 12-radius corners.
                    // Padding is chained after the background, so the tint covers the padded area
                    // too.
                    val fieldBackground = ModifierFunctions.background(
                        modifier, Colors.withAlpha(black, 0.05f, 14), RoundedShapes.rounded(12)
                    )
                    val fieldInset = 2f
                    // The field row is 48 tall and full width. It is padded 16 on the first side
                    // and 2 on the others, inside the tinted background.
                    val rowModifierSource = SizeKt.height(
                        PaddingKt.padding(fieldBackground, spacing, fieldInset, fieldInset, fieldInset).then(fillMaxWidth),
                        48f
                    )
                    val centerVertically = Alignments.centerVertically
                    val start = Arrangements.start
                    val rowPolicy = RowLayout.measurePolicy(start, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowModifier = ModifierMaterializer.materialize(rowModifierSource, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.updateNode(rowPolicy, composer, setMeasurePolicy)
                    ComposerHelpers.updateNode(rowLocals, composer, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        CompositeKeyHelper.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    ComposerHelpers.updateNode(rowModifier, composer, setModifier)
                    val countryLabel = StringResources.stringResource(R.string.country, composer)
                    val labelStyle = (composer.consume(typographyLocal) as Typography).titleMedium
                    MaterialText.text(
                        countryLabel, PaddingKt.padding(modifier, spacing, 0.0f, 2), 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 48, 0, 65532
                    )
                    val largeSpacing = 40f
                    // Fixed 40 gap between the label and the country selector.
                    SpacerComposable.spacer(SizeKt.width(modifier, largeSpacing), composer)
                    // The white rounded selector fills the size given to it and becomes clickable
                    // below.
                    val selectorBackground = ModifierFunctions.background(modifier, Colors.white, RoundedShapes.rounded(10))
                        .then(SizeKt.FillWholeMaxSize)
                    composer.startReplaceGroup(-1469706592)
                    // There is no change check here. The action is built once with the state
                    // object seen on the first pass and reused afterwards, even if a different
                    // MutableState is passed later.
                    var onOpenPicker = composer.rememberedValue()
                    if (onOpenPicker === empty) {
                        val pickerVisible = third as MutableState
                        onOpenPicker = BooleanStateSetter(pickerVisible, 1)
                        composer.updateRememberedValue(onOpenPicker)
                    }
                    composer.end(false)
                    // Clicking anywhere on the white selector runs the remembered action built
                    // from the picker-visibility state.
                    val selectorModifierSource = ModifierFunctions.clickable(
                        selectorBackground, false, null, onOpenPicker as Function0<*>, 7
                    )
                    val selectorPolicy = RowLayout.measurePolicy(start, centerVertically, composer, 48)
                    val selectorKeyHash = composer.compoundKeyHash
                    val selectorLocals = composer.currentCompositionLocalMap()
                    val selectorModifier = ModifierMaterializer.materialize(selectorModifierSource, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.updateNode(selectorPolicy, composer, setMeasurePolicy)
                    ComposerHelpers.updateNode(selectorLocals, composer, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != selectorKeyHash) {
                        CompositeKeyHelper.updateCompositeKeyHash(selectorKeyHash, composer, selectorKeyHash, setCompositeKeyHash)
                    }
                    ComposerHelpers.updateNode(selectorModifier, composer, setModifier)
                    // This spacer uses the same modifier as the spacer after the text, so the two
                    // split whatever width is left around the country text.
                    SpacerComposable.spacer(RowScopeModifiers.fillRemaining(modifier), composer)
                    val selectedCountry = fourth as MutableState
                    // Flag followed by the country code
                    val countryText = StringConcat.concat(
                        CommonComposables.countryFlag(selectedCountry.value as String), "  ",
                        selectedCountry.value as String
                    )
                    val countryStyle = (composer.consume(typographyLocal) as Typography).bodyLarge
                    MaterialText.text(
                        countryText, PaddingKt.padding(modifier, 0.0f, smallSpacing, 1), 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, countryStyle, composer, 48, 0, 65532
                    )
                    SpacerComposable.spacer(RowScopeModifiers.fillRemaining(modifier), composer)
                    val arrow = Widgets.painterResource(R.drawable.ic_arrow_down_black_8dp, composer, 6)
                    val tint = Palette.accent
                    val filter: ColorFilter
                    // API 29 and above get the platform blend-mode filter. Older versions convert
                    // the tint to ARGB and build a PorterDuffColorFilter, since the blend-mode
                    // filter class only exists from API 29.
                    if (Build.VERSION.SDK_INT >= 29) {
                        filter = BlendModeFilters.INSTANCE.create(tint, 5)
                    } else {
                        val argb = GraphicsConversions.toArgb(tint)
                        val mode = GraphicsConversions.toPorterDuffMode(5)
                        filter = PorterDuffColorFilter(argb, mode)
                    }
                    // The arrow image is drawn with a filter that carries the tint, the mode and
                    // the platform filter chosen above.
                    ImageComposables.image(
                        arrow, "", null, null, null, 0.0f, BlendColorFilter(tint, 5, filter), composer, 1572912, 60
                    )
                    SpacerComposable.spacer(SizeKt.width(modifier, spacing), composer)
                    // The first end closes the selector row and the second closes the field row.
                    // What follows belongs to the column again.
                    composer.end(true)
                    composer.end(true)
                    SpacerComposable.spacer(SizeKt.height(modifier, 20f), composer)
                    // The confirm button is full width and 60 tall.
                    val confirmModifier = SizeKt.height(fillMaxWidth, 60f)
                    composer.startReplaceGroup(-2063447620)
                    val onSelect = second as Function1<*, *>
                    // Only onSelect is compared. The selected-country state object is captured as
                    // is, not compared, when the action is rebuilt.
                    val selectChanged = composer.changed(onSelect)
                    var onConfirm = composer.rememberedValue()
                    if (selectChanged || onConfirm === empty) {
                        onConfirm = CountrySelectAction(1, selectedCountry, onSelect)
                        composer.updateRememberedValue(onConfirm)
                    }
                    composer.end(false)
                    // The confirm button runs the remembered action built from the
                    // selected-country state and onSelect.
                    PassportComposables.continueButton(6, confirmModifier, composer, onConfirm as Function0<*>)
                    SpacerComposable.spacer(SizeKt.height(modifier, largeSpacing), composer)
                    // Closes the column. The close button below is a child of the box, which lets
                    // it use box alignment.
                    composer.end(true)
                    composer.startReplaceGroup(-1381567170)
                    val closeSelectChanged = composer.changed(onSelect)
                    val initialCountry = first as String
                    // Rebuilt when either onSelect or the initial country string changes, so
                    // closing works with the current values.
                    val closeChanged = closeSelectChanged or composer.changed(initialCountry)
                    var onClose = composer.rememberedValue()
                    if (closeChanged || onClose === empty) {
                        onClose = CountryClickAction(1, initialCountry, onSelect)
                        composer.updateRememberedValue(onClose)
                    }
                    composer.end(false)
                    // The close icon is aligned to the box's top-end corner with 8 padding on one
                    // side, placing it over the column's corner.
                    IconButtons.iconButton(
                        onClose as Function0<*>,
                        PaddingKt.padding(boxScope.align(modifier, Alignments.topEnd), 0.0f, 0.0f, smallSpacing, 0.0f, 11),
                        false, null, CountryPickerComposables.closeIcon, composer, 24576, 12
                    )
                    // Closes the outer box opened at the start of this branch.
                    composer.end(true)
                }
                return unit
            }

            4 -> {
                // Document templates of the selected country
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The column is drawn on a white, square-cornered background.
                    val cardBackground = ModifierFunctions.background(modifier, Colors.white, GraphicsConversions.rectangleShape)
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(cardBackground, composer)
                    val nodeConstructor = NodeSetters.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposerHelpers.updateNode(columnPolicy, composer, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    ComposerHelpers.updateNode(columnLocals, composer, setLocalMap)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        CompositeKeyHelper.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposerHelpers.updateNode(columnModifier, composer, setModifier)
                    // The header row holds the title and the see-all link side by side.
                    val headerModifierSource = PaddingKt.padding(modifier, 0.0f, 12f, 1)
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.start, Alignments.top, composer, 0)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowModifier = ModifierMaterializer.materialize(headerModifierSource, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.updateNode(rowPolicy, composer, setMeasurePolicy)
                    ComposerHelpers.updateNode(rowLocals, composer, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        CompositeKeyHelper.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    ComposerHelpers.updateNode(rowModifier, composer, setModifier)
                    val spacing = 16f
                    // The title is padded 16 on its leading side and takes the modifier that
                    // absorbs the row's remaining width.
                    val titleModifier = RowScopeModifiers.fillRemaining(
                        PaddingKt.padding(modifier, spacing, 0.0f, 0.0f, 0.0f, 14)
                    )
                    val title = StringResources.stringResource(R.string.select_document, composer)
                    val black = Colors.black
                    val typographyLocal = TypographyLocals.localTypography
                    MaterialText.text(
                        title, titleModifier, black, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).titleMedium, composer, 384, 0, 65528
                    )
                    val seeAllModifierSource = PaddingKt.padding(modifier, 0.0f, 0.0f, spacing, 0.0f, 11)
                    composer.startReplaceGroup(-1397978560)
                    val onSeeAll = fourth as Function0<*>
                    val seeAllChanged = composer.changed(onSeeAll)
                    var onSeeAllClick = composer.rememberedValue()
                    if (seeAllChanged || onSeeAllClick === empty) {
                        // The callback is wrapped in an InvokeAction and remembered, and it is
                        // replaced only when the function object changes.
                        onSeeAllClick = InvokeAction(onSeeAll, 7)
                        composer.updateRememberedValue(onSeeAllClick)
                    }
                    composer.end(false)
                    // The see-all text is clickable, in the accent color, padded 16 on one side.
                    val seeAllModifier = ModifierFunctions.clickable(
                        seeAllModifierSource, false, null, onSeeAllClick as Function0<*>, 7
                    )
                    MaterialText.text(
                        StringResources.stringResource(R.string.common_see_all, composer), seeAllModifier,
                        Palette.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).titleSmall, composer, 384, 0, 65528
                    )
                    // Closes the header row; the template list below goes directly into the
                    // column.
                    composer.end(true)
                    val templates = first as List<*>
                    // Keeps only templates whose country equals the third slot. The slot is cast
                    // inside the lambda for each element, and any element that is not a
                    // PassportTemplate throws. An empty list yields an empty result.
                    val countryTemplates = templates.filter { (it as PassportTemplate).country == third as String }
                    // At most five templates are shown. Example: 8 matches show 5 and 3 matches
                    // show all 3.
                    val shownTemplates = countryTemplates.take(5)
                    // The first argument is the size of the unfiltered list, not the number of
                    // matches. Example: 12 templates with 4 matching passes 12 and a four-item
                    // list.
                    PassportComposables.templateList(
                        templates.size, 0, null, shownTemplates, composer, onSeeAll, second as Function1<*, *>
                    )
                    // A spacer of 16 ends the card below the list.
                    SpacerComposable.spacer(SizeKt.height(modifier, spacing), composer)
                    // Closes the white column.
                    composer.end(true)
                }
                return unit
            }

            else -> {
                // Pager with the result action button below it
                val innerPaddings = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same change-bit handling as the first pager branch. If bits 1 and 2 are unset, 4
                // or 2 is ORed in depending on whether the paddings changed.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(innerPaddings)) 4 else 2)
                } else {
                    changed
                }
                // Example: changed=16 with unchanged paddings gives dirty=18 and may skip. Changed
                // paddings give 20, and 20 and 19 = 16, so the branch recomposes.
                if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val paddedModifier = PaddingKt.padding(modifier, innerPaddings)
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    val columnModifierSource = paddedModifier.then(fillMaxSize)
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(columnModifierSource, composer)
                    val nodeConstructor = NodeSetters.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.updateNode(columnPolicy, composer, NodeSetters.setMeasurePolicy)
                    ComposerHelpers.updateNode(columnLocals, composer, NodeSetters.setLocalMap)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        CompositeKeyHelper.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    ComposerHelpers.updateNode(columnModifier, composer, NodeSetters.setModifier)
                    val pagerModifier = ColumnScope.weighted(fillMaxSize)
                    // The slot order differs from the first pager branch: the loader comes from
                    // third here, while the result callback sits in second.
                    val loader = third as PreviewLoader
                    val pagerState = first as PagerState
                    // Pages are drawn by PagerItemContent with mode 1 under their own lambda key,
                    // so they keep state separate from the mode-0 pager.
                    PagerComposables.horizontalPager(
                        pagerState, pagerModifier, null, null, 0, 0.0f, null, null, false, false, null, null, null,
                        ComposableLambdas.rememberComposableLambda(
                            -1009445950, PagerItemContent(loader, pagerState, 1), composer
                        ),
                        composer, 0, 3072, 8188
                    )
                    SpacerComposable.spacer(SizeKt.height(modifier, 8f), composer)
                    composer.startReplaceGroup(-619481980)
                    // The loader is compared by instance, and the pager state, done callback and
                    // result callback by changed. All of them are evaluated on every pass.
                    val stateChanged = composer.changedInstance(loader) or composer.changed(pagerState)
                    val onDone = fourth as Function0<*>
                    val doneChanged = stateChanged or composer.changed(onDone)
                    val onResult = second as Function1<*, *>
                    val anyChanged = doneChanged or composer.changed(onResult)
                    var onClick = composer.rememberedValue()
                    if (anyChanged || onClick === empty) {
                        // The runner takes the result callback in the place where the other pager
                        // branch passes its picker view model, and it uses mode 3.
                        onClick = ActionRunner(loader, pagerState, onDone, onResult, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    val spacing = 16f
                    val buttonModifier = SizeKt.height(
                        PaddingKt.padding(modifier, spacing, 0.0f, 2).then(SizeKt.FillWholeMaxWidth), 48f
                    )
                    // Same 48-tall full-width button as the other pager branch, but with a
                    // different label.
                    Widgets.button(
                        onClick as Function0<*>, buttonModifier, false, null,
                        ButtonColorDefaults.buttonColors(AppColors.buttonBackground, Palette.onButton, composer, 12),
                        null, null, null, null, PickerChromeComposables.buttonLabel, composer, 805306416, 492
                    )
                    SpacerComposable.spacer(SizeKt.height(modifier, spacing), composer)
                    // Closes the column holding the pager, spacers and button.
                    composer.end(true)
                }
                return unit
            }
        }
    }
}
