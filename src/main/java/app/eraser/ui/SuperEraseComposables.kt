/*
 * Provides three-argument composable bodies selected by caseIndex. Each reads the UiComposer from
 * the second argument and change flags from the third, and skips the group when the flags show
 * nothing changed. Branch 0 lays out the onboarding card: illustration, close button, title, body
 * and action button. Branches 1, 4, 5 and the last pass firstArg and secondArg to a labelled
 * setting, a category chip, a tab label and an entry list. Branches 2 and 3 take padding from the
 * first argument and show screens wired to a FeatureViewModel, whose callbacks are kept in
 * remembered slots and recreated only when their inputs change.
 */
package app.eraser.ui

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import categories.CategoryChips
import common.UiHelpers
import feature.FeatureState
import feature.FeatureViewModel
import feature.ViewModelContextAction
import font.Weight
import graphics.Colors
import image.Images
import items.EntryState
import items.EntryViews
import layout.Arrangements
import layout.Boxes
import layout.Columns
import layout.PaddingSpec
import material.ButtonStyles
import material.Surfaces
import material.TextStyles
import material.TextViews
import material.Typographies
import node.UiNodes
import preferences.ToggleState
import runtime.ComposerMarkers
import runtime.ObservedValue
import runtime.UiComposer
import runtime.Updaters
import screens.Screens
import shape.Shapes
import ixvelio.app.remove.R
import style.TextAlignment
import support.KeyHashes
import tabs.TabItem
import theme.AppColors
import ui.Alignments
import ui.EmptyModifier
import widgets.Widgets

/**
 * firstArg and secondArg are untyped: each branch casts them to the types it needs, so the same
 * pair must match the branch chosen by caseIndex.
 */
class SuperEraseComposables(
    val caseIndex: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Only branches 2 and 3 read obj, as a PaddingSpec. For the branches masking with 0x11, flags
     * of 16 mask to 16 and let the group skip, while 17 masks to 17 and forces the content to run.
     */
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val empty = ComposerMarkers.empty
        val modifier = EmptyModifier.instance
        when (caseIndex) {
            0 -> {
                val composer = obj2 as UiComposer
                val changed = (obj3 as Number).toInt()
                // Skip when nothing changed and the composer allows it
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // The same fill-width element is reused for the column, the box, both texts
                    // and the button.
                    val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                    // Column filling the card width
                    val columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val columnModifier = com.facebook.appevents.h_2.E(fillWidth, composer)
                    val nodeFactory = UiNodes.nodeFactory
                    // Opens the column node; it must stay paired with the endGroup(true) at the
                    // end of this branch, after the button.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = UiNodes.setMeasurePolicy
                    Updaters.set(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = UiNodes.setLocals
                    Updaters.set(columnLocals, composer, setLocals)
                    val setKeyHash = UiNodes.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashes.apply(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = UiNodes.setModifier
                    Updaters.set(columnModifier, composer, setModifier)
                    // Box holding the illustration and the close button
                    val boxPolicy = Boxes.measurePolicy(Alignments.topStart, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentLocals()
                    val boxModifier = com.facebook.appevents.h_2.E(fillWidth, composer)
                    // Opens a second node inside the column for the box, with the same
                    // create-or-reuse choice as the column.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(boxPolicy, composer, setMeasurePolicy)
                    Updaters.set(boxLocals, composer, setLocals)
                    // The key hash is rewritten only on insertion or when the remembered value no
                    // longer matches, so a reused box with the same hash skips the update.
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        KeyHashes.apply(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    Updaters.set(boxModifier, composer, setModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val illustration = Widgets.painter(R.drawable.super_erase_onboarding_dialog, composer, 6)
                    val spacing = 8f
                    Images.image(
                        illustration,
                        null,
                        androidx.compose.foundation.layout.c_2.g(modifier, spacing),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        432,
                        120
                    )
                    // The close surface uses secondArg as its click callback, a circle shape and
                    // black at 0.4 alpha.
                    val scrimColor = Colors.withAlpha(Colors.black, 0.4f, 14)
                    val circle = Shapes.circle
                    val closeModifier = boxScope.a(modifier, Alignments.topEnd)
                    val closeContent = DialogSingletons.closeButtonContent
                    Surfaces.surface(secondArg as Function0<*>, closeModifier, false, circle, scrimColor, 0L, 0.0f, null, null, closeContent, composer, 24576, 996)
                    // Closes the box node, so the title, body and button that follow become
                    // children of the column, not of the box.
                    composer.endGroup(true)
                    // Same call with the spacing value 8 is repeated between the title and the
                    // body.
                    com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composer)
                    val title = UiHelpers.stringResource(R.string.popup_new_feature_super_erase_title, composer)
                    val typographyLocal = Typographies.local
                    // Title and body read different styles from the same typography local consumed
                    // from the composer.
                    val titleStyle = (composer.consume(typographyLocal) as TextStyles).titleStyle
                    val textColor = AppColors.textPrimary
                    val horizontalPadding = 16f
                    // The horizontalPadding of 16 and the fill-width element make up the text
                    // modifier. Title and body share TextAlignment(3) and the primary text color.
                    TextViews.text(title, androidx.compose.foundation.layout.c_2.i(modifier, horizontalPadding, 0.0f, 2).then(fillWidth), textColor, 0L, null, null, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65016)
                    com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composer)
                    val body = UiHelpers.stringResource(R.string.popup_new_feature_super_erase_body, composer)
                    val bodyStyle = (composer.consume(typographyLocal) as TextStyles).bodyStyle
                    TextViews.text(body, androidx.compose.foundation.layout.c_2.i(modifier, horizontalPadding, 0.0f, 2).then(fillWidth), textColor, 0L, null, null, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65016)
                    val buttonModifier = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.c_2.g(modifier, horizontalPadding).then(fillWidth),
                        56f
                    )
                    val buttonColors = ButtonStyles.colors(AppColors.primary, 0L, composer, 14)
                    val buttonShape = Shapes.rounded(30)
                    val buttonContent = DialogSingletons.actionButtonContent
                    // The action button runs firstArg, which ComposeSlotLambda branch 0 supplies
                    // as payload. Its modifier combines horizontalPadding, fill width and 56, and
                    // its shape is rounded(30).
                    Widgets.button(firstArg as Function0<*>, buttonModifier, false, buttonShape, buttonColors, null, null, null, null, buttonContent, composer, 805306416, 484)
                    // Closes the column node opened at the start of this branch.
                    composer.endGroup(true)
                }
                return Unit
            }
            1 -> {
                val composer = obj2 as UiComposer
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // firstArg must be a ToggleState, whose checked flag is passed with the
                    // setting label, and secondArg a one-argument callback passed on unchanged.
                    com.bumptech.glide.e_2.d(
                        UiHelpers.stringResource(R.string.setting_label_super_erase, composer),
                        (firstArg as ToggleState).checked,
                        secondArg as Function1<*, *>,
                        null,
                        composer,
                        0
                    )
                }
                return Unit
            }
            2 -> {
                val paddingValues = obj as PaddingSpec
                val composer = obj2 as UiComposer
                val changed = (obj3 as Number).toInt()
                // When the parent has not reported the padding's state (bits 6 clear), the
                // composer's own comparison decides, adding 4 if the padding changed, else 2. With
                // changed = 16 and unchanged padding, dirty = 18, which masks with 0x13 to 18, so
                // the group may skip. With changed padding, dirty = 20, which masks to 16 and
                // recomposes.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(paddingValues)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // The Android context is read from the composition locals; together with the
                    // view model it keys the three remembered actions.
                    val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                    // Each action sits in its own keyed group so their remembered slots stay
                    // separate. Each is recreated when either the viewModel or the context
                    // instance differs, otherwise the earlier ViewModelContextAction is reused.
                    composer.startGroup(-1058490175)
                    val viewModel = secondArg as FeatureViewModel
                    val changedFirst = composer.changedInstance(viewModel) or composer.changedInstance(context)
                    var firstAction = composer.rememberedValue()
                    if (changedFirst || firstAction === empty) {
                        // The indices 0, 1 and 2 distinguish the three actions built from the same
                        // view model and context.
                        firstAction = ViewModelContextAction(viewModel, context, 0)
                        composer.updateRememberedValue(firstAction)
                    }
                    val primaryAction = firstAction as Function0<*>
                    composer.endGroup(false)
                    composer.startGroup(-1058486302)
                    val changedSecond = composer.changedInstance(viewModel) or composer.changedInstance(context)
                    var secondAction = composer.rememberedValue()
                    if (changedSecond || secondAction === empty) {
                        secondAction = ViewModelContextAction(viewModel, context, 1)
                        composer.updateRememberedValue(secondAction)
                    }
                    val secondaryAction = secondAction as Function0<*>
                    composer.endGroup(false)
                    composer.startGroup(-1058482524)
                    val changedThird = composer.changedInstance(viewModel) or composer.changedInstance(context)
                    var thirdAction = composer.rememberedValue()
                    if (changedThird || thirdAction === empty) {
                        thirdAction = ViewModelContextAction(viewModel, context, 2)
                        composer.updateRememberedValue(thirdAction)
                    }
                    val tertiaryAction = thirdAction as Function0<*>
                    composer.endGroup(false)
                    val paddedModifier = androidx.compose.foundation.layout.c_2.f(modifier, paddingValues)
                    // firstArg is passed first as its own callback, ahead of the three view-model
                    // actions, and the padding from obj becomes the screen's modifier.
                    Screens.show(firstArg as Function0<*>, primaryAction, secondaryAction, tertiaryAction, paddedModifier, composer, 0)
                }
                return Unit
            }
            3 -> {
                val paddingValues = obj as PaddingSpec
                val composer = obj2 as UiComposer
                val changed = (obj3 as Number).toInt()
                // Same padding-aware dirty rule as branch 2, so only a reported or detected
                // padding change forces this branch to run.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(paddingValues)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // secondArg must be an ObservedValue, read on every run of this branch, whose
                    // value is a FeatureState.
                    val state = (secondArg as ObservedValue).value as FeatureState
                    composer.startGroup(-74986273)
                    val viewModel = firstArg as FeatureViewModel
                    val changedViewModel = composer.changedInstance(viewModel)
                    var callback = composer.rememberedValue()
                    // The one-argument callback is rebuilt only when the view model instance
                    // changes or no value is remembered yet.
                    if (changedViewModel || callback === empty) {
                        callback = ViewModelCallback(viewModel, 14)
                        composer.updateRememberedValue(callback)
                    }
                    val onEvent = callback as Function1<*, *>
                    composer.endGroup(false)
                    // The state, the remembered event callback and a modifier built from the
                    // padding go to another composable.
                    android.support.v4.media.session.a_2.b(
                        state,
                        onEvent,
                        androidx.compose.foundation.layout.c_2.f(modifier, paddingValues),
                        composer,
                        0
                    )
                }
                return Unit
            }
            4 -> {
                val composer = obj2 as UiComposer
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    val allLabel = UiHelpers.stringResource(R.string.anime_category_all, composer)
                    // The All chip is marked selected when firstArg is null, empty or only
                    // whitespace, so any blank category counts as no selection; its clicks go to
                    // secondArg.
                    val selectedCategory = firstArg as String?
                    CategoryChips.chip(allLabel, selectedCategory.isNullOrBlank(), secondArg as Function1<*, *>, composer, 0)
                    com.facebook.appevents.o_2.b(
                        androidx.compose.foundation.layout.c_2.k(EmptyModifier.instance, 8f, 0.0f, 0.0f, 0.0f, 14),
                        composer
                    )
                }
                return Unit
            }
            5 -> {
                val composer = obj2 as UiComposer
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    val selectedTab = firstArg as TabItem
                    val tab = secondArg as TabItem
                    // Selection uses ==, so TabItem equality rather than identity picks the
                    // emphasized weight for the selected tab.
                    val weight = if (selectedTab == tab) Weight.emphasized else Weight.standard
                    val tabTitle = tab.title
                    val labelStyle = (composer.consume(Typographies.local) as TextStyles).labelStyle
                    // Only the weight differs between selected and unselected tabs; the style is
                    // the label style from the typography local.
                    TextViews.text(tabTitle, androidx.compose.foundation.layout.c_2.h(modifier, 12f, 10f), 0L, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 48, 0, 65500)
                }
                return Unit
            }
            else -> {
                val composer = obj2 as UiComposer
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // firstArg must be an EntryState; its options and selection go to the entry
                    // list together with the secondArg callback.
                    val entry = firstArg as EntryState
                    EntryViews.entryList(entry.options, entry.selection, secondArg as Function1<*, *>, null, composer, 0)
                }
                return Unit
            }
        }
    }
}
