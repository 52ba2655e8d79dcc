package app.billing2

import account.StatusLabelContent
import account.SupportViewModel
import app.settings.account.UiState
import accountui.AccountCardContent
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.compose.foundation.a_2
import androidx.compose.foundation.f_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.datastore.preferences.protobuf.k1_2
import androidx.lifecycle.n1_2
import androidx.lifecycle.r1_2
import anim.AnimationSpecImpl
import anim.AnimationVector
import anim.TargetAnimation
import anim.TwoWayConverter
import animation.AnimationEndLambda
import app.dialog.binding.EnhanceState
import carousel.CarouselPageContent
import colors.AppColors
import com.facebook.appevents.h_2
import com.facebook.internal.q0
import common.IndexedLambda
import commonui.ModifierExt
import commonui.TrackingEvent
import composeext.ComposeHelpers
import ext.BooleanExt
import features.FeatureListContent
import graphics.Color
import graphics.GraphicsHelpers
import koincore.Koin
import koinglobal.GlobalKoin
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Boxes
import layout.Columns
import layout.InsetsModifiers
import layout.RowPolicies
import layout.RowWeights
import lazylist.LazyListStates
import loading.LoadingOverlay
import logging.Logger
import lottiecompose.LottieCompose
import lottiespec.RawResSpec
import material.BottomSheets
import material.ButtonDefaults
import material.ColorScheme
import material.ColorTokens
import material.Dividers
import material.Scaffolds
import material.Surfaces
import material.SwitchColors
import material.Texts
import material.TopBarDefaults
import material.TopBars
import material.Typography
import material.TypographyLocals
import measure.ContentScales
import navargs.ArgumentsOwner
import node.NodeCompanion
import nodekey.CompositeKeys
import pager.PagerStates
import painter.Painter
import palette.Palette
import paywall.BillingPlanContent
import paywall.DialogSingletons
import paywall.FeatureAutoScroll
import paywall.PaywallType
import paywall.PaywallUiState
import paywall.ScreenSingletons
import paywall.SubscriptionInfo
import period.Period
import period.PeriodType
import runtime.Composer
import runtime.ComposerCompanion
import runtime.CoroutineScopeHolder
import runtime.MutableState
import runtime.RuntimeHelpers
import runtime.RuntimeMarker
import scroll.BorderStroke
import scroll.ScrollState
import scroll.ScrollStateFactory
import shapes.Shapes
import sharedui.ActionLambda
import sharedui.DialogContent
import sharedui.IndexedCardContent
import sharedui.TextContent
import ixvelio.app.remove.R
import ixvelio.app.remove.data.PremiumPlan
import statehelpers.StateHelpers
import support.SupportContent
import textalign.TextAlign
import textstyle.FontStyle
import asset.ui.FontWeight
import textstyle.TextHelpers
import topbar.BackButtonContent
import topbar.PlanCardContent
import brush.Gradients
import ui.Alignments
import ui.Modifier
import ui.ModifierCompanion
import uihelpers.UiHelpers
import uiresources.ComposeResources
import units.Dp
import vmextras.CreationExtras
import vmlocal.LocalViewModelOwner
import webfeature.ApiFeature
import webfeature.ConditionallySupportedFeature
import widgets.Widgets
import java.util.Collections
import java.util.HashSet

fun AccountContent(
    onLogoutClick: () -> Unit,
    onGetSupportClick: () -> Unit,
    onBillingClick: () -> Unit,
    onManageBillingClick: () -> Unit,
    uiState: UiState,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(904365909)
    var dirty: Int
    // When the caller leaves a parameter's bit pair at zero, the function checks that parameter
    // itself. It records 4 if the parameter changed and 2 if it did not, then ORs that into the
    // mask.
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(onLogoutClick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onGetSupportClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onBillingClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onManageBillingClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(uiState)) 16384 else 8192)
    }
    val flags = if ((0x30000 and changed) == 0) dirty or (if (composer.changed(modifier)) 131072 else 65536) else dirty
    // Each parameter owns two bits of the changed mask, six parameters in all. 0x12493 keeps the
    // low "uncertain" bit of every pair, and 74898 means every parameter was reported as
    // unchanged. Only then, and only if the composer allows skipping, is the whole body skipped.
    if ((flags and 0x12493) == 74898 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val background = a_2.b(modifier.then(d_2.c), AppColors.SCREEN_BACKGROUND, GraphicsHelpers.RECTANGLE_SHAPE)
        val horizontalPadding = 16f
        val columnModifier = c_2.i(background, horizontalPadding, 0f, 2)
        val centerHorizontally = Alignments.CENTER_HORIZONTALLY
        val columnPolicy = Columns.columnMeasurePolicy(Arrangements.TOP, centerHorizontally, composer, 48)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap()
        val columnMaterialized = h_2.E(columnModifier, composer)
        val factory = NodeCompanion.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(columnPolicy, composer, NodeCompanion.SET_MEASURE_POLICY)
        RuntimeHelpers.setNodeProperty(columnLocals, composer, NodeCompanion.SET_COMPOSITION_LOCALS)
        val setKeyHash = NodeCompanion.SET_COMPOSITE_KEY_HASH
        // The composite key hash is written on first insertion and again whenever the remembered
        // hash differs from the current one. That keeps saved state and reuse keys tied to the
        // node's position in the tree.
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            CompositeKeys.setCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(columnMaterialized, composer, NodeCompanion.SET_MODIFIER)
        val name = uiState.displayName
        // A null display name becomes an empty string, so CharacterText always gets a string and
        // shows no initials for it.
        val initialsSource = name ?: ""
        val companion = ModifierCompanion.INSTANCE
        val topPadding = 24f
        CharacterText(initialsSource, d_2.i(c_2.k(companion, 0f, topPadding, 0f, 0f, 13), 72f), composer, 48)
        // The bold name row appears only when the name is non-null and non-empty. Otherwise a
        // 4-unit spacer takes its place.
        if (name != null && name.length != 0) {
            composer.startReplaceGroup(-1648851999)
            val nameStyle = (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).titleMedium
            val bold = FontWeight.BOLD
            Texts.text(
                name, c_2.k(companion, 0f, 12f, 0f, 0f, 13), Palette.PRIMARY_TEXT, 0L, null, bold,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composer, 197040, 0, 65496,
            )
            composer.end(false)
        } else {
            composer.startReplaceGroup(-1648563451)
            com.facebook.appevents.o_2.b(d_2.c(companion, 4f), composer)
            composer.end(false)
        }
        val email = uiState.email
        val emailText = email ?: ""
        val emailStyle = (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).bodyMedium
        val smallPadding = 4f
        Texts.text(
            emailText, c_2.k(companion, 0f, smallPadding, 0f, 0f, 13), AppColors.SECONDARY_TEXT, 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, emailStyle, composer, 48, 0, 65528,
        )
        // The warning takes priority over the billing label. The billing box appears only when
        // there is no warning, the label is non-empty and showBilling is set.
        if (uiState.showWarning) {
            composer.startReplaceGroup(-1648246786)
            var warning = uiState.warningMessage
            if (warning == null) {
                warning = ""
            }
            composer.startReplaceGroup(-884449793)
            // The warning click handler is created once and kept. It captures nothing, so it never
            // needs to be rebuilt.
            var warningClick = composer.rememberedValue()
            if (warningClick === ComposerCompanion.EMPTY) {
                warningClick = IndexedLambda(26)
                composer.updateRememberedValue(warningClick)
            }
            val onWarningClick = warningClick as () -> Unit
            composer.end(false)
            WarningDialog(warning, onWarningClick, c_2.k(companion, 0f, topPadding, 0f, 0f, 13), composer, 432)
            composer.end(false)
        } else {
            val billingLabel = uiState.billingLabel
            if (billingLabel != null && billingLabel.length != 0 && uiState.showBilling) {
                composer.startReplaceGroup(-1647974792)
                InfoDialog(
                    billingLabel, onBillingClick, c_2.k(companion, 0f, topPadding, 0f, 0f, 13), composer,
                    ((flags shr 3) and 0x70) or 0x180,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1647777787)
                composer.end(false)
            }
        }
        com.facebook.appevents.o_2.b(d_2.c(companion, horizontalPadding), composer)
        Surfaces.surface(
            c_2.i(d_2.a, 0f, smallPadding, 1),
            Shapes.roundedCorner(12f), 0L, 0L, 0f, 0f, null,
            ComposableLambdas.rememberComposableLambda(
                1315977958,
                AccountCardContent(uiState, onManageBillingClick, onGetSupportClick, onLogoutClick),
                composer,
            ),
            composer, 12582918, 124,
        )
        composer.end(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The recomposition lambda ORs 1 into changed. That forces the next run through the full
        // changed-parameter checks instead of reusing cached flags.
        scope.block = { nextComposer: Composer, _: Int ->
            AccountContent(
                onLogoutClick, onGetSupportClick, onBillingClick, onManageBillingClick, uiState, modifier,
                nextComposer, changed or 1,
            )
        }
    }
}

fun SupportScreen(
    onGetSupportClick: () -> Unit,
    onBillingClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier?,
    settings: SupportViewModel?,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(10847510)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(onGetSupportClick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onBillingClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onBackClick)) 256 else 128)
    }
    // The modifier and settings parameters have defaults, so their bit pairs are preset to
    // "unchanged". They are always resolved inside the defaults block, never compared.
    var flags = dirty or 0xc00
    if ((changed and 0x6000) == 0) {
        flags = dirty or 0x2c00
    }
    val resolvedModifier: Modifier?
    val resolvedSettings: SupportViewModel?
    if ((flags and 0x2493) == 9362 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
        resolvedSettings = settings
    } else {
        composer.startDefaults()
        val contentFlags: Int
        // Bit 1 set means a recomposition of an already-initialised call. The modifier and view
        // model that were resolved before are reused, so the view model is not looked up again.
        if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
            composer.skipToGroupEnd()
            resolvedModifier = modifier
            resolvedSettings = settings
            contentFlags = flags and 0xe000.inv()
        } else {
            val companion = ModifierCompanion.INSTANCE
            composer.startReplaceableGroup(-1072256281)
            // A view model owner is required; without one this throws instead of creating a view
            // model that has no owner.
            val owner = LocalViewModelOwner.current(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val defaultExtras = ComposeResources.defaultExtras(owner, composer)
            // Koin must already be started. The view model comes from Koin's root scope.
            val application = GlobalKoin.application
                ?: throw IllegalStateException("KoinApplication has not been started")
            val rootScope = (application.koin as Koin).rootScope
            var bundleExtras: CreationExtras? = null
            // When the owner carries navigation arguments, extras are built from that bundle. In
            // that case they are used instead of the owner's default extras.
            val argumentsOwner = if (owner is ArgumentsOwner) owner else null
            if (argumentsOwner != null) {
                val bundle: Bundle? = argumentsOwner.arguments()
                if (bundle != null) {
                    bundleExtras = ComposeHelpers.extrasFromBundle(bundle, owner)
                }
            }
            val viewModelClass = SupportViewModel::class
            val viewModelStore: r1_2 = owner.viewModelStore
            val viewModel: n1_2 = q0.j0(
                viewModelClass, viewModelStore, null, bundleExtras ?: defaultExtras, null, rootScope, null,
            )
            composer.end(false)
            resolvedSettings = viewModel as SupportViewModel
            resolvedModifier = companion
            contentFlags = flags and 0xe000.inv()
        }
        composer.endDefaults()
        // The view model is non-null here, because both branches of the defaults block assign it.
        val state = StateHelpers.collectAsState(resolvedSettings!!.uiState, composer)
        Scaffolds.scaffold(
            resolvedModifier,
            ComposableLambdas.rememberComposableLambda(-124637478, BackButtonContent(onBackClick, 7), composer),
            null, null, null, 0, 0L, 0L, null,
            ComposableLambdas.rememberComposableLambda(
                1909920613,
                SupportContent(state, resolvedSettings, onBackClick, onGetSupportClick, onBillingClick),
                composer,
            ),
            composer, ((contentFlags shr 9) and 0xe) or 0x30000030,
        )
        // The loading overlay is drawn after the scaffold, so it sits on top of the content.
        if ((state.value as UiState).isLoading) {
            LoadingOverlay.show(6, composer)
        }
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            SupportScreen(
                onGetSupportClick, onBillingClick, onBackClick, resolvedModifier, resolvedSettings,
                nextComposer, changed or 1,
            )
        }
    }
}

fun StatusLabel(
    text: String,
    textColor: Int,
    showIcon: Boolean,
    onClick: () -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(1209038274)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changed(text)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInt(textColor)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedBoolean(showIcon)) 256 else 128)
    }
    // The modifier default is always used, so its pair is fixed to "unchanged" by ORing in 0x6000.
    val flags = (if ((changed and 0xc00) == 0) dirty or (if (composer.changedInstance(onClick)) 2048 else 1024) else dirty) or 0x6000
    val resolvedModifier: Modifier?
    if ((flags and 0x2493) == 9362 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = ModifierCompanion.INSTANCE
        Surfaces.clickableSurface(
            onClick, companion, false, null, 0L, 0L, 0f, null, null,
            ComposableLambdas.rememberComposableLambda(404540823, StatusLabelContent(textColor, text, showIcon), composer),
            composer, (flags shr 9) and 0x7e, 1020,
        )
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            StatusLabel(text, textColor, showIcon, onClick, resolvedModifier, nextComposer, changed or 1)
        }
    }
}

fun PlanPurchaseButtons(
    showTrial: Boolean,
    enhanceState: EnhanceState?,
    onClick: () -> Unit,
    onPolicyClick: () -> Unit,
    onRestorePurchaseClick: () -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1832934585)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedBoolean(showTrial)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(enhanceState)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onPolicyClick)) 2048 else 1024)
    }
    val flags = (if ((changed and 0x6000) == 0) dirty or (if (composer.changedInstance(onRestorePurchaseClick)) 16384 else 8192) else dirty) or 0x30000
    val resolvedModifier: Modifier?
    if ((0x12493 and flags) == 74898 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = ModifierCompanion.INSTANCE
        val fillMaxWidth: FillElement = d_2.a
        val columnModifier = ModifierExt.applyBottomInsets(fillMaxWidth)
        val centerHorizontally = Alignments.CENTER_HORIZONTALLY
        val columnPolicy = Columns.columnMeasurePolicy(Arrangements.TOP, centerHorizontally, composer, 48)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap()
        val columnMaterialized = h_2.E(columnModifier, composer)
        val factory = NodeCompanion.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeCompanion.SET_MEASURE_POLICY
        RuntimeHelpers.setNodeProperty(columnPolicy, composer, setMeasurePolicy)
        val setLocals = NodeCompanion.SET_COMPOSITION_LOCALS
        RuntimeHelpers.setNodeProperty(columnLocals, composer, setLocals)
        val setKeyHash = NodeCompanion.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            CompositeKeys.setCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
        }
        val setModifier = NodeCompanion.SET_MODIFIER
        RuntimeHelpers.setNodeProperty(columnMaterialized, composer, setModifier)
        val verticalPadding = 8f
        val horizontalPadding = 16f
        val buttonModifier = d_2.c(
            c_2.k(companion, horizontalPadding, verticalPadding, horizontalPadding, 0f, 8).then(fillMaxWidth),
            56f,
        )
        val firstColor = GraphicsHelpers.color(4286054375L)
        val secondColor = GraphicsHelpers.color(4280840703L)
        val thirdColor = GraphicsHelpers.color(4293283839L)
        val buttonBackground = a_2.a(
            buttonModifier,
            Gradients.horizontalGradient(listOf(Color(firstColor), Color(secondColor), Color(thirdColor))),
            Shapes.roundedCorner(12f), 4,
        )
        composer.startReplaceGroup(-661845739)
        // The click lambda is rebuilt only when onClick was reported as changed (pair value 256 at
        // mask 0x380), or when nothing has been stored yet.
        val clickChanged = (flags and 0x380) == 256
        var clickHandler = composer.rememberedValue()
        if (clickChanged || clickHandler === ComposerCompanion.EMPTY) {
            clickHandler = { onClick() }
            composer.updateRememberedValue(clickHandler)
        }
        val onButtonClick = clickHandler as () -> Unit
        composer.end(false)
        val clickableModifier = a_2.e(buttonBackground, false, null, onButtonClick, 7)
        val boxPolicy = Boxes.boxMeasurePolicy(Alignments.CENTER, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap()
        val boxMaterialized = h_2.E(clickableModifier, composer)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(boxPolicy, composer, setMeasurePolicy)
        RuntimeHelpers.setNodeProperty(boxLocals, composer, setLocals)
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            CompositeKeys.setCompositeKeyHash(boxHash, composer, boxHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(boxMaterialized, composer, setModifier)
        val buttonText: String
        // The trial wording is used only when the trial is requested and the plan offers one.
        // After that, one-time-purchase wording comes before the plain subscribe text. A null
        // enhanceState falls through to subscribe.
        if (showTrial && BooleanExt.orFalse(enhanceState?.hasFreeTrial())) {
            composer.startReplaceGroup(897260525)
            buttonText = ComposeResources.stringResource(R.string.premium_plan_subscribe_button_with_trial, composer)
            composer.end(false)
        } else if (BooleanExt.orFalse(enhanceState?.isOneTimePurchase())) {
            composer.startReplaceGroup(897265377)
            buttonText = ComposeResources.stringResource(R.string.premium_plan_purchase_button, composer)
            composer.end(false)
        } else {
            composer.startReplaceGroup(897268194)
            buttonText = ComposeResources.stringResource(R.string.premium_plan_subscribe_button, composer)
            composer.end(false)
        }
        val typographyLocal = TypographyLocals.LOCAL_TYPOGRAPHY
        val buttonStyle = (composer.consume(typographyLocal) as Typography).titleMedium
        val bold = FontWeight.BOLD
        val colorSchemeLocal = ColorTokens.LOCAL_COLOR_SCHEME
        Texts.text(
            buttonText, null, (composer.consume(colorSchemeLocal) as ColorScheme).onBackground, 0L, null, bold,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, buttonStyle, composer, 196608, 0, 65498,
        )
        composer.end(true)
        composer.startReplaceGroup(-661821167)
        // One-time purchases get no renewal description. A null enhanceState gives an empty
        // description line rather than omitting it.
        if (!BooleanExt.orFalse(enhanceState?.isOneTimePurchase())) {
            val description: String?
            if (enhanceState == null) {
                description = null
            } else {
                val resources = (composer.consume(AndroidCompositionLocals_androidKt.b) as Context).resources
                val freeTrial = resources.getString(R.string.premium_plan_free_trial_des)
                val autoRenew = resources.getString(R.string.premium_plan_auto_renew_des)
                val cancel = resources.getString(R.string.premium_plan_cancel_des)
                // With a trial the text reads "trial | auto-renew | cancel"; without one it reads
                // "auto-renew | cancel".
                description = if (showTrial && enhanceState.hasFreeTrial()) {
                    "$freeTrial | $autoRenew | $cancel"
                } else {
                    "$autoRenew | $cancel"
                }
            }
            val descriptionText = description ?: ""
            val descriptionStyle = (composer.consume(typographyLocal) as Typography).labelSmall
            val descriptionColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
            Texts.text(
                descriptionText, c_2.k(companion, horizontalPadding, verticalPadding, horizontalPadding, 0f, 8),
                descriptionColor, 0L, null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null,
                descriptionStyle, composer, 0, 0, 65016,
            )
        }
        composer.end(false)
        val footerPadding = 4f
        val footerModifier = c_2.k(companion, 0f, footerPadding, 0f, footerPadding, 5)
        val shifted = flags shr 9
        PolicyFooter(
            onPolicyClick, onRestorePurchaseClick, footerModifier, composer,
            (shifted and 0x70) or ((shifted and 0xe) or 0x180),
        )
        composer.end(true)
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            PlanPurchaseButtons(
                showTrial, enhanceState, onClick, onPolicyClick, onRestorePurchaseClick, resolvedModifier,
                nextComposer, changed or 1,
            )
        }
    }
}

fun SubscriptionStatus(subscription: SubscriptionInfo, modifier: Modifier, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1322494618)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(subscription)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Two parameters: mask 0x13 equal to 18 means both are unchanged.
    if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(modifier)) 32 else 16) else dirty) and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val fillMaxWidth: FillElement = d_2.a
        val boxModifier = modifier.then(fillMaxWidth)
        val boxPolicy = Boxes.boxMeasurePolicy(Alignments.CENTER, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap()
        val boxMaterialized = h_2.E(boxModifier, composer)
        val factory = NodeCompanion.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeCompanion.SET_MEASURE_POLICY
        RuntimeHelpers.setNodeProperty(boxPolicy, composer, setMeasurePolicy)
        val setLocals = NodeCompanion.SET_COMPOSITION_LOCALS
        RuntimeHelpers.setNodeProperty(boxLocals, composer, setLocals)
        val setKeyHash = NodeCompanion.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            CompositeKeys.setCompositeKeyHash(boxHash, composer, boxHash, setKeyHash)
        }
        val setModifier = NodeCompanion.SET_MODIFIER
        RuntimeHelpers.setNodeProperty(boxMaterialized, composer, setModifier)
        val companion = ModifierCompanion.INSTANCE
        val horizontalPadding = 16f
        val columnModifier = c_2.i(fillMaxWidth, horizontalPadding, 0f, 2)
        val centerHorizontally = Alignments.CENTER_HORIZONTALLY
        val columnPolicy = Columns.columnMeasurePolicy(Arrangements.TOP, centerHorizontally, composer, 48)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap()
        val columnMaterialized = h_2.E(columnModifier, composer)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(columnPolicy, composer, setMeasurePolicy)
        RuntimeHelpers.setNodeProperty(columnLocals, composer, setLocals)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            CompositeKeys.setCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(columnMaterialized, composer, setModifier)
        val centerVertically = Alignments.CENTER_VERTICALLY
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap()
        val rowMaterialized = h_2.E(companion, composer)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(rowPolicy, composer, setMeasurePolicy)
        RuntimeHelpers.setNodeProperty(rowLocals, composer, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            CompositeKeys.setCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(rowMaterialized, composer, setModifier)
        val prefix = ComposeResources.stringResource(R.string.premium_plan_prefix_you_are, composer)
        val colorSchemeLocal = ColorTokens.LOCAL_COLOR_SCHEME
        val prefixColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
        val typographyLocal = TypographyLocals.LOCAL_TYPOGRAPHY
        val prefixStyle = (composer.consume(typographyLocal) as Typography).headlineSmall
        Texts.text(
            prefix, null, prefixColor, 0L, null, FontWeight.MEDIUM, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            prefixStyle, composer, 196608, 0, 65498,
        )
        val proLabel = ComposeResources.stringResource(R.string.premium_plan_label_pro, composer)
        val proColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
        val proStyle = (composer.consume(typographyLocal) as Typography).headlineSmall
        val bold = FontWeight.BOLD
        val iconPadding = 4f
        Texts.text(
            proLabel, c_2.k(companion, iconPadding, 0f, 0f, 0f, 14), proColor, 0L, FontStyle(1), bold,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, proStyle, composer, 196656, 0, 65480,
        )
        PremiumWidgets.image(
            StateHelpers.painterResource(R.drawable.ic_diamond_magic_fill, composer, 6), null,
            d_2.i(c_2.k(companion, iconPadding, 0f, 0f, 0f, 14), 32f), null, null, 0f, null, composer, 432, 120,
        )
        composer.end(true)
        val cardModifier = c_2.k(companion, 0f, horizontalPadding, 0f, 0f, 13).then(fillMaxWidth)
        val cardShape = Shapes.roundedCorner(12f)
        val firstColor = GraphicsHelpers.color(4286054375L)
        val secondColor = GraphicsHelpers.color(4280840703L)
        val thirdColor = GraphicsHelpers.color(4293283839L)
        val borderBrush = Gradients.horizontalGradient(listOf(Color(firstColor), Color(secondColor), Color(thirdColor)))
        Surfaces.surface(
            cardModifier, cardShape, 0L, 0L, 0f, 0f, BorderStroke(2f, borderBrush),
            ComposableLambdas.rememberComposableLambda(1570325373, IndexedCardContent(subscription, 5), composer),
            composer, 14155782, 60,
        )
        composer.end(true)
        composer.end(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            SubscriptionStatus(subscription, modifier, nextComposer, changed or 1)
        }
    }
}

fun BillingPlanItem(
    enhanceState: EnhanceState,
    isSelected: Boolean,
    onItemClick: (EnhanceState) -> Unit,
    isBest: Boolean,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1956501874)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(enhanceState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedBoolean(isSelected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onItemClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedBoolean(isBest)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val fillMaxWidth: FillElement = d_2.a
        val boxModifier = modifier.then(fillMaxWidth)
        val boxPolicy = Boxes.boxMeasurePolicy(Alignments.TOP_START, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap()
        val boxMaterialized = h_2.E(boxModifier, composer)
        val factory = NodeCompanion.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeCompanion.SET_MEASURE_POLICY
        RuntimeHelpers.setNodeProperty(boxPolicy, composer, setMeasurePolicy)
        val setLocals = NodeCompanion.SET_COMPOSITION_LOCALS
        RuntimeHelpers.setNodeProperty(boxLocals, composer, setLocals)
        val setKeyHash = NodeCompanion.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            CompositeKeys.setCompositeKeyHash(boxHash, composer, boxHash, setKeyHash)
        }
        val setModifier = NodeCompanion.SET_MODIFIER
        RuntimeHelpers.setNodeProperty(boxMaterialized, composer, setModifier)
        composer.startReplaceGroup(-135613928)
        // Besides the callback's own changed bit, the enhanceState instance is checked again. A
        // new plan object always gets a fresh click lambda, which captures that plan.
        val clickChanged = ((dirty and 0x380) == 256) or composer.changedInstance(enhanceState)
        var clickHandler = composer.rememberedValue()
        if (clickChanged || clickHandler === ComposerCompanion.EMPTY) {
            clickHandler = { onItemClick(enhanceState) }
            composer.updateRememberedValue(clickHandler)
        }
        val onClick = clickHandler as () -> Unit
        composer.end(false)
        val companion = ModifierCompanion.INSTANCE
        val cardModifier = c_2.k(companion, 0f, 8f, 0f, 0f, 13).then(fillMaxWidth)
        val cardShape = Shapes.roundedCorner(12f)
        val border: BorderStroke
        if (isSelected) {
            val firstColor = GraphicsHelpers.color(4286054375L)
            val secondColor = GraphicsHelpers.color(4280840703L)
            val thirdColor = GraphicsHelpers.color(4293283839L)
            val borderBrush = Gradients.horizontalGradient(listOf(Color(firstColor), Color(secondColor), Color(thirdColor)))
            border = BorderStroke(2f, borderBrush)
        } else {
            border = UiHelpers.borderStroke(AppColors.OUTLINE, 2f)
        }
        Surfaces.clickableSurface(
            onClick, cardModifier, false, cardShape, 0L, 0L, 0f, border, null,
            ComposableLambdas.rememberComposableLambda(
                1143403869, BillingPlanContent(isBest, isSelected, onItemClick, enhanceState), composer,
            ),
            composer, 48, 756,
        )
        composer.startReplaceGroup(-135353443)
        val plan: PremiumPlan? = enhanceState.plan
        // The "best deal" badge is controlled by the plan's isBest flag, not by the isBest
        // parameter. It uses a gradient when the item is selected and a flat outline colour
        // otherwise.
        if (BooleanExt.orFalse(plan?.isBest)) {
            val badgeModifier: Modifier
            if (isSelected) {
                val paddedBadge = c_2.k(companion, 16f, 0f, 0f, 0f, 14)
                val badgeStart = GraphicsHelpers.color(4284668142L)
                val badgeEnd = GraphicsHelpers.color(4282490360L)
                badgeModifier = a_2.a(
                    paddedBadge, Gradients.horizontalGradient(listOf(Color(badgeStart), Color(badgeEnd))),
                    Shapes.roundedCorner(9f), 4,
                )
            } else {
                badgeModifier = a_2.b(
                    c_2.k(companion, 16f, 0f, 0f, 0f, 14), AppColors.OUTLINE, Shapes.roundedCorner(9f),
                )
            }
            val badgePolicy = Boxes.boxMeasurePolicy(Alignments.CENTER, false)
            val badgeHash = composer.compoundKeyHash
            val badgeLocals = composer.currentCompositionLocalMap()
            val badgeMaterialized = h_2.E(badgeModifier, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.setNodeProperty(badgePolicy, composer, setMeasurePolicy)
            RuntimeHelpers.setNodeProperty(badgeLocals, composer, setLocals)
            if (composer.inserting || composer.rememberedValue() != badgeHash) {
                CompositeKeys.setCompositeKeyHash(badgeHash, composer, badgeHash, setKeyHash)
            }
            RuntimeHelpers.setNodeProperty(badgeMaterialized, composer, setModifier)
            val badgeLabel = ComposeResources.stringResource(R.string.premium_plan_best_deal_label, composer)
            val badgeStyle = (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).labelSmall
            val badgeColor = (composer.consume(ColorTokens.LOCAL_COLOR_SCHEME) as ColorScheme).onBackground
            Texts.text(
                badgeLabel, c_2.h(companion, 6f, 2f), badgeColor, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, badgeStyle, composer, 0, 0, 65528,
            )
            composer.end(true)
        }
        composer.end(false)
        composer.end(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            BillingPlanItem(enhanceState, isSelected, onItemClick, isBest, modifier, nextComposer, changed or 1)
        }
    }
}

fun PremiumContent(
    uiState: PaywallUiState,
    onBuyClick: (EnhanceState, Boolean) -> Unit,
    onCloseClick: () -> Unit,
    onPolicyClick: () -> Unit,
    onRestorePurchaseClick: () -> Unit,
    onBillingPlanItemClick: (EnhanceState) -> Unit,
    onPromotedBillingPlanChanged: (EnhanceState) -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(318216094)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(uiState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onBuyClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onCloseClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onPolicyClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onRestorePurchaseClick)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onBillingPlanItemClick)) 131072 else 65536)
    }
    // The modifier is always resolved to the default, so its pair is preset. 0x492493 equal to
    // 4793490 means all eight parameters are unchanged.
    val flags = (if ((0x180000 and changed) == 0) dirty or (if (composer.changedInstance(onPromotedBillingPlanChanged)) 1048576 else 524288) else dirty) or 0xc00000
    val resolvedModifier: Modifier?
    if ((flags and 0x492493) == 4793490 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = ModifierCompanion.INSTANCE
        val fillMaxSize: FillElement = d_2.c
        val colorSchemeLocal = ColorTokens.LOCAL_COLOR_SCHEME
        val rootModifier = a_2.b(
            fillMaxSize, (composer.consume(colorSchemeLocal) as ColorScheme).background, GraphicsHelpers.RECTANGLE_SHAPE,
        )
        val topStart = Alignments.TOP_START
        val rootPolicy = Boxes.boxMeasurePolicy(topStart, false)
        val rootHash = composer.compoundKeyHash
        val rootLocals = composer.currentCompositionLocalMap()
        val rootMaterialized = h_2.E(rootModifier, composer)
        val factory = NodeCompanion.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeCompanion.SET_MEASURE_POLICY
        RuntimeHelpers.setNodeProperty(rootPolicy, composer, setMeasurePolicy)
        val setLocals = NodeCompanion.SET_COMPOSITION_LOCALS
        RuntimeHelpers.setNodeProperty(rootLocals, composer, setLocals)
        val setKeyHash = NodeCompanion.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != rootHash) {
            CompositeKeys.setCompositeKeyHash(rootHash, composer, rootHash, setKeyHash)
        }
        val setModifier = NodeCompanion.SET_MODIFIER
        RuntimeHelpers.setNodeProperty(rootMaterialized, composer, setModifier)
        composer.startReplaceGroup(137704267)
        val trialEnabledInitial = uiState.isFreeTrialEnabled
        // The trial toggle state is re-created whenever uiState.isFreeTrialEnabled changes. A new
        // value from upstream therefore replaces any local toggle the user made.
        val trialChanged = composer.changedBoolean(trialEnabledInitial)
        var trialRemembered = composer.rememberedValue()
        val empty = ComposerCompanion.EMPTY
        val structuralPolicy = RuntimeMarker.STRUCTURAL_POLICY
        if (trialChanged || trialRemembered === empty) {
            trialRemembered = RuntimeHelpers.mutableStateOf(trialEnabledInitial, structuralPolicy)
            composer.updateRememberedValue(trialRemembered)
        }
        val trialEnabledState = trialRemembered as MutableState
        composer.end(false)
        val top = Arrangements.TOP
        val start = Alignments.START
        val outerPolicy = Columns.columnMeasurePolicy(top, start, composer, 0)
        val outerHash = composer.compoundKeyHash
        val outerLocals = composer.currentCompositionLocalMap()
        val outerMaterialized = h_2.E(fillMaxSize, composer)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(outerPolicy, composer, setMeasurePolicy)
        RuntimeHelpers.setNodeProperty(outerLocals, composer, setLocals)
        if (composer.inserting || composer.rememberedValue() != outerHash) {
            CompositeKeys.setCompositeKeyHash(outerHash, composer, outerHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(outerMaterialized, composer, setModifier)
        val fillMaxWidth: Modifier = d_2.a
        val scrollModifier = InsetsModifiers.applyInsets(fillMaxWidth).withClickableBorder(rememberPulseState(composer))
        val scrollPolicy = Columns.columnMeasurePolicy(top, start, composer, 0)
        val scrollHash = composer.compoundKeyHash
        val scrollLocals = composer.currentCompositionLocalMap()
        val scrollMaterialized = h_2.E(scrollModifier, composer)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(scrollPolicy, composer, setMeasurePolicy)
        RuntimeHelpers.setNodeProperty(scrollLocals, composer, setLocals)
        if (composer.inserting || composer.rememberedValue() != scrollHash) {
            CompositeKeys.setCompositeKeyHash(scrollHash, composer, scrollHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(scrollMaterialized, composer, setModifier)
        val forcePro = PaywallType.FORCE_PRO
        val displayType = uiState.displayType
        // In the force-pro layout the header also takes window insets, because the animation fills
        // the top edge.
        val headerModifier = if (displayType == forcePro) InsetsModifiers.applyInsets(fillMaxWidth) else fillMaxWidth
        val headerPolicy = Boxes.boxMeasurePolicy(topStart, false)
        val headerHash = composer.compoundKeyHash
        val headerLocals = composer.currentCompositionLocalMap()
        val headerMaterialized = h_2.E(headerModifier, composer)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(headerPolicy, composer, setMeasurePolicy)
        RuntimeHelpers.setNodeProperty(headerLocals, composer, setLocals)
        if (composer.inserting || composer.rememberedValue() != headerHash) {
            CompositeKeys.setCompositeKeyHash(headerHash, composer, headerHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(headerMaterialized, composer, setModifier)
        val boxScope = b_2.a
        if (displayType == forcePro) {
            composer.startReplaceGroup(-1406658340)
            val animationPolicy = Boxes.boxMeasurePolicy(topStart, false)
            val animationHash = composer.compoundKeyHash
            val animationLocals = composer.currentCompositionLocalMap()
            val animationMaterialized = h_2.E(fillMaxSize, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.setNodeProperty(animationPolicy, composer, setMeasurePolicy)
            RuntimeHelpers.setNodeProperty(animationLocals, composer, setLocals)
            if (composer.inserting || composer.rememberedValue() != animationHash) {
                CompositeKeys.setCompositeKeyHash(animationHash, composer, animationHash, setKeyHash)
            }
            RuntimeHelpers.setNodeProperty(animationMaterialized, composer, setModifier)
            var feature = uiState.featureSource
            if (feature == null) {
                feature = ""
            }
            // An unknown or null feature source falls back to the super eraser animation.
            val animationRes = when (feature) {
                "remove_background" -> R.raw.premium_carousel_remove_bg
                "anime" -> R.raw.premium_carousel_fairyai
                "enhance_image" -> R.raw.premium_carousel_enhance
                else -> R.raw.premium_carousel_super_eraser
            }
            composer.startReplaceGroup(1592268170)
            var endCallback = composer.rememberedValue()
            if (endCallback === empty) {
                endCallback = IndexedLambda(26)
                composer.updateRememberedValue(endCallback)
            }
            val onAnimationEnded = endCallback as () -> Unit
            composer.end(false)
            AnimatedImage(animationRes, true, onAnimationEnded, null, true, composer, 25008, 8)
            composer.end(true)
            composer.end(false)
        } else {
            composer.startReplaceGroup(-1406222883)
            Carousel(null, composer, 0)
            composer.end(false)
        }
        val titleAligned = boxScope.a(companion, Alignments.BOTTOM_CENTER)
        val titleBottomPadding = 24f
        val sectionSpacing = titleBottomPadding
        val titleModifier = c_2.k(titleAligned, 0f, 0f, 0f, titleBottomPadding, 7)
        val centerVertically = Alignments.CENTER_VERTICALLY
        val titlePolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48)
        val titleHash = composer.compoundKeyHash
        val titleLocals = composer.currentCompositionLocalMap()
        val titleMaterialized = h_2.E(titleModifier, composer)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(titlePolicy, composer, setMeasurePolicy)
        RuntimeHelpers.setNodeProperty(titleLocals, composer, setLocals)
        if (composer.inserting || composer.rememberedValue() != titleHash) {
            CompositeKeys.setCompositeKeyHash(titleHash, composer, titleHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(titleMaterialized, composer, setModifier)
        val appName = ComposeResources.stringResource(com.karumi.dexter.R.string.app_name, composer)
        val appNameColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
        val typographyLocal = TypographyLocals.LOCAL_TYPOGRAPHY
        val appNameStyle = (composer.consume(typographyLocal) as Typography).headlineSmall
        Texts.text(
            appName, null, appNameColor, 0L, null, FontWeight.MEDIUM, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            appNameStyle, composer, 196608, 0, 65498,
        )
        val proLabel = ComposeResources.stringResource(R.string.premium_plan_label_pro, composer)
        val proColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
        val proStyle = (composer.consume(typographyLocal) as Typography).headlineSmall
        val bold = FontWeight.BOLD
        val iconPadding = 4f
        Texts.text(
            proLabel, c_2.k(companion, iconPadding, 0f, 0f, 0f, 14), proColor, 0L, FontStyle(1), bold,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, proStyle, composer, 196656, 0, 65480,
        )
        PremiumWidgets.image(
            StateHelpers.painterResource(R.drawable.ic_diamond_magic_fill, composer, 6), null,
            d_2.i(c_2.k(companion, iconPadding, 0f, 0f, 0f, 14), 32f), null, null, 0f, null, composer, 432, 120,
        )
        composer.end(true)
        composer.end(true)
        composer.startReplaceGroup(1952075152)
        // The feature row is hidden only for the limited-deal paywall.
        if (displayType != PaywallType.LIMITED_DEAL) {
            LoadingButton(null, composer, 0)
        }
        composer.end(false)
        val subscription = uiState.subscription
        // An active subscription replaces the plan picker with the status card. The purchase
        // buttons below are swapped for the plain footer as well.
        if (subscription != null && subscription.isActive) {
            composer.startReplaceGroup(384950041)
            SubscriptionStatus(subscription, InsetsModifiers.applyInsets(companion), composer, 0)
            composer.end(false)
        } else {
            composer.startReplaceGroup(385241627)
            val listPadding = 16f
            com.facebook.appevents.o_2.b(d_2.c(companion, listPadding), composer)
            // This branches on the enum ordinal, so reordering PaywallType changes which layout
            // each type gets. Any ordinal not handled here throws.
            when (displayType.ordinal) {
                0 -> {
                    composer.startReplaceGroup(386884162)
                    val promoted = uiState.promotedPlan
                    if (promoted != null) {
                        composer.startReplaceGroup(1952158348)
                        var dealRemembered = composer.rememberedValue()
                        if (dealRemembered === empty) {
                            dealRemembered = IndexedLambda(26)
                            composer.updateRememberedValue(dealRemembered)
                        }
                        val onDealAction = dealRemembered as () -> Unit
                        composer.end(false)
                        PremiumWidgets.limitedDealContent(
                            uiState.limitedDealEndTime, uiState.limitedDealTitle, uiState.limitedDealSubtitle,
                            promoted, onDealAction, null, composer, 24576,
                        )
                    }
                    composer.end(false)
                }
                1, 3 -> {
                    composer.startReplaceGroup(385363860)
                    val promoted = uiState.promotedPlan
                    if (promoted != null) {
                        composer.startReplaceGroup(1617278059)
                        var plansRemembered = composer.rememberedValue()
                        if (plansRemembered === empty) {
                            // The "view more plans" sheet flag is remembered with no keys. It
                            // survives uiState updates and is cleared only by the sheet's dismiss.
                            plansRemembered = RuntimeHelpers.mutableStateOf(false, structuralPolicy)
                            composer.updateRememberedValue(plansRemembered)
                        }
                        val showPlansState = plansRemembered as MutableState
                        composer.end(false)
                        val trialEnabled = trialEnabledState.value as Boolean
                        val planModifier = if (displayType == PaywallType.POPUP) InsetsModifiers.applyInsets(companion) else companion
                        composer.startReplaceGroup(1617284580)
                        var viewMoreRemembered = composer.rememberedValue()
                        if (viewMoreRemembered === empty) {
                            viewMoreRemembered = { showPlansState.value = true }
                            composer.updateRememberedValue(viewMoreRemembered)
                        }
                        val onViewMoreClick = viewMoreRemembered as () -> Unit
                        composer.end(false)
                        composer.startReplaceGroup(1617292418)
                        val trialStateChanged = composer.changed(trialEnabledState)
                        var checkedRemembered = composer.rememberedValue()
                        if (trialStateChanged || checkedRemembered === empty) {
                            checkedRemembered = { checked: Boolean -> trialEnabledState.value = checked }
                            composer.updateRememberedValue(checkedRemembered)
                        }
                        val onCheckedChange = checkedRemembered as (Boolean) -> Unit
                        composer.end(false)
                        PlanCard(
                            trialEnabled, uiState.isFreeTrialAvailable, promoted, onViewMoreClick, onCheckedChange,
                            planModifier, composer, 3072,
                        )
                        composer.startReplaceGroup(1952123601)
                        if (showPlansState.value as Boolean) {
                            composer.startReplaceGroup(1617310949)
                            var dismissRemembered = composer.rememberedValue()
                            if (dismissRemembered === empty) {
                                dismissRemembered = { showPlansState.value = false }
                                composer.updateRememberedValue(dismissRemembered)
                            }
                            val onDismiss = dismissRemembered as () -> Unit
                            composer.end(false)
                            composer.startReplaceGroup(1617314081)
                            // The plan-change lambda is rebuilt when onPromotedBillingPlanChanged
                            // was reported as changed (mask 0x380000, value 1048576).
                            val promotedChanged = (flags and 0x380000) == 1048576
                            var planClickRemembered = composer.rememberedValue()
                            if (promotedChanged || planClickRemembered === empty) {
                                planClickRemembered = { plan: EnhanceState -> onPromotedBillingPlanChanged(plan) }
                                composer.updateRememberedValue(planClickRemembered)
                            }
                            val onPlanClick = planClickRemembered as (EnhanceState) -> Unit
                            composer.end(false)
                            // Only uiState's bits (0xe) are forwarded. 0x30 marks onDismiss as
                            // static, since it is the remembered lambda.
                            PremiumDialog(uiState, onDismiss, onPlanClick, composer, (flags and 0xe) or 0x30)
                        }
                        composer.end(false)
                    }
                    composer.end(false)
                }
                2 -> {
                    composer.startReplaceGroup(387530450)
                    val plans = uiState.billingPlans
                    if (plans != null) {
                        for (plan in plans) {
                            val selected = uiState.selectedPlan
                            BillingPlanItem(
                                plan, selected?.productId() == plan.productId(), onBillingPlanItemClick, false,
                                c_2.k(companion, listPadding, 2f, listPadding, 0f, 8), composer,
                                ((flags shr 9) and 0x380) or 0xc00,
                            )
                        }
                    }
                    composer.end(false)
                }
                else -> {
                    composer.startReplaceGroup(1952092354)
                    composer.end(false)
                    throw k1_2(false, 6)
                }
            }
            com.facebook.appevents.o_2.b(d_2.c(companion, sectionSpacing), composer)
            composer.end(false)
        }
        composer.end(true)
        Dividers.horizontalDivider(null, 1f, AppColors.OUTLINE, composer, 48, 1)
        if (!BooleanExt.orFalse(subscription?.isActive)) {
            composer.startReplaceGroup(-1780093096)
            val trialEnabled = trialEnabledState.value as Boolean
            composer.startReplaceGroup(-57418476)
            // The buy lambda captures uiState, onBuyClick and the trial state. It is rebuilt if
            // any of them changes.
            val buyChanged = composer.changedInstance(uiState) or ((flags and 0x70) == 32) or composer.changed(trialEnabledState)
            var buyRemembered = composer.rememberedValue()
            if (buyChanged || buyRemembered === empty) {
                buyRemembered = ActionLambda(uiState, onBuyClick, trialEnabledState, 8)
                composer.updateRememberedValue(buyRemembered)
            }
            val onBuy = buyRemembered as () -> Unit
            composer.end(false)
            PlanPurchaseButtons(
                trialEnabled, uiState.selectedPlan, onBuy, onPolicyClick, onRestorePurchaseClick, null, composer,
                flags and 0xfc00,
            )
            composer.end(false)
        } else {
            composer.startReplaceGroup(-1779586091)
            PolicyFooter(
                onPolicyClick, onRestorePurchaseClick,
                ModifierExt.applyBottomInsets(c_2.k(companion, 0f, 0f, 0f, 8f, 7)), composer,
                (flags shr 9) and 0x7e,
            )
            composer.end(false)
        }
        composer.end(true)
        val topBarTitle = ScreenSingletons.TOP_BAR_TITLE
        val closeIcon = ComposableLambdas.rememberComposableLambda(-708464354, BackButtonContent(onCloseClick, 10), composer)
        TopBars.topAppBar(
            topBarTitle, null, closeIcon, null, 0f, null, TopBarDefaults.colors(Color.TRANSPARENT, composer),
            composer, 390, 186,
        )
        composer.end(true)
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            PremiumContent(
                uiState, onBuyClick, onCloseClick, onPolicyClick, onRestorePurchaseClick, onBillingPlanItemClick,
                onPromotedBillingPlanChanged, resolvedModifier, nextComposer, changed or 1,
            )
        }
    }
}

fun PremiumDialog(
    uiState: PaywallUiState,
    onDismissRequest: () -> Unit,
    onBillingPlanItemClick: (EnhanceState) -> Unit,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1467652631)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(uiState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismissRequest)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onBillingPlanItemClick)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        BottomSheets.modalBottomSheet(
            onDismissRequest, null, BottomSheets.rememberSheetState(6, 2, composer, true), 0f, null, Color.BLACK,
            0L, 0f, 0L, null, DialogSingletons.DRAG_HANDLE, null,
            ComposableLambdas.rememberComposableLambda(
                1359835334, DialogContent(uiState, onDismissRequest, onBillingPlanItemClick, 4), composer,
            ),
            composer, ((dirty shr 3) and 0xe) or 0x30000, 384, 3034,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            PremiumDialog(uiState, onDismissRequest, onBillingPlanItemClick, nextComposer, changed or 1)
        }
    }
}

fun FeatureCard(
    painter: Painter,
    text: String,
    textColor: Long,
    bgColor: Long,
    modifier: Modifier?,
    painter2: Painter?,
    composer: Composer,
    changed: Int,
    changed2: Int,
) {
    composer.startRestartGroup(1144567293)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(painter)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(text)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedLong(textColor)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedLong(bgColor)) 2048 else 1024)
    }
    var flags = dirty or 0x6000
    // Bit 0x20 of changed2 means the trailing painter was left at its default, which resolves to
    // null below. Its pair is then marked unchanged.
    val trailingDefault = changed2 and 0x20
    var trailingPainter: Painter?
    if (trailingDefault != 0) {
        flags = 0x36000 or dirty
        trailingPainter = painter2
    } else if ((changed and 0x30000) == 0) {
        trailingPainter = painter2
        flags = flags or (if (composer.changedInstance(painter2)) 131072 else 65536)
    } else {
        trailingPainter = painter2
    }
    val resolvedModifier: Modifier?
    if ((flags and 0x12493) == 74898 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = ModifierCompanion.INSTANCE
        trailingPainter = if (trailingDefault != 0) null else trailingPainter
        // The card has a fixed size: 120 wide and 66 high.
        val sizedModifier = d_2.c(d_2.m(companion, 120f), 66f)
        val cornerRadius = 16f
        val cardModifier = c_2.i(
            ModifierExt.border(
                a_2.b(sizedModifier, bgColor, Shapes.roundedCorner(cornerRadius)), 1f, textColor,
                Shapes.roundedCorner(cornerRadius),
            ),
            10f, 0f, 2,
        )
        val columnPolicy = Columns.columnMeasurePolicy(Arrangements.CENTER, Alignments.START, composer, 6)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap()
        val columnMaterialized = h_2.E(cardModifier, composer)
        val factory = NodeCompanion.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeCompanion.SET_MEASURE_POLICY
        RuntimeHelpers.setNodeProperty(columnPolicy, composer, setMeasurePolicy)
        val setLocals = NodeCompanion.SET_COMPOSITION_LOCALS
        RuntimeHelpers.setNodeProperty(columnLocals, composer, setLocals)
        val setKeyHash = NodeCompanion.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            CompositeKeys.setCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
        }
        val setModifier = NodeCompanion.SET_MODIFIER
        RuntimeHelpers.setNodeProperty(columnMaterialized, composer, setModifier)
        PremiumWidgets.image(
            painter, null, d_2.i(companion, 18f), null, null, 0f, null, composer, (flags and 0xe) or 0x1b0, 120,
        )
        val rowModifier = c_2.k(companion, 0f, 6f, 0f, 0f, 13).then(d_2.a)
        val centerVertically = Alignments.CENTER_VERTICALLY
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap()
        val rowMaterialized = h_2.E(rowModifier, composer)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(rowPolicy, composer, setMeasurePolicy)
        RuntimeHelpers.setNodeProperty(rowLocals, composer, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            CompositeKeys.setCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(rowMaterialized, composer, setModifier)
        val textStyle = (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).bodySmall
        val bold = FontWeight.BOLD
        Texts.text(
            text, null, (composer.consume(ColorTokens.LOCAL_COLOR_SCHEME) as ColorScheme).onBackground, 0L, null, bold,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, ((flags shr 3) and 0xe) or 0x30000,
            0, 65498,
        )
        composer.startReplaceGroup(1139738380)
        if (trailingPainter != null) {
            PremiumWidgets.image(
                trailingPainter, null, d_2.i(c_2.k(companion, 4f, 0f, 0f, 0f, 14), 14f), null, null, 0f, null,
                composer, ((flags shr 15) and 0xe) or 0x1b0, 120,
            )
        }
        composer.end(false)
        composer.end(true)
        composer.end(true)
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            FeatureCard(
                painter, text, textColor, bgColor, resolvedModifier, trailingPainter, nextComposer, changed or 1,
                changed2,
            )
        }
    }
}

fun LoadingButton(modifier: Modifier?, composer: Composer, changed: Int) {
    composer.startRestartGroup(114229199)
    // The only parameter is the defaulted modifier, so its pair is forced to "unchanged".
    val flags = changed or 6
    val resolvedModifier: Modifier?
    if ((flags and 3) == 2 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        resolvedModifier = ModifierCompanion.INSTANCE
        val listState = LazyListStates.rememberLazyListState(composer)
        val effectKey = Unit
        composer.startReplaceGroup(-414612250)
        val listStateChanged = composer.changed(listState)
        var effectRemembered = composer.rememberedValue()
        val empty = ComposerCompanion.EMPTY
        if (listStateChanged || effectRemembered === empty) {
            effectRemembered = FeatureAutoScroll(listState, null)
            composer.updateRememberedValue(effectRemembered)
        }
        val effect = effectRemembered as Function2<*, *, *>
        composer.end(false)
        // The auto-scroll effect is keyed on Unit. It starts once per composition entry, and it is
        // not restarted when listState is replaced, apart from the remembered lambda being
        // rebuilt.
        RuntimeHelpers.launchedEffect(effectKey, composer, effect)
        val contentPadding = c_2.a(2, 16f, 0f)
        val arrangement = Arrangements.spacedBy(6f)
        composer.startReplaceGroup(-414601537)
        var contentRemembered = composer.rememberedValue()
        if (contentRemembered === empty) {
            contentRemembered = FeatureListContent(5)
            composer.updateRememberedValue(contentRemembered)
        }
        val listContent = contentRemembered as Function1<*, *>
        composer.end(false)
        Widgets.lazyRow(
            resolvedModifier, listState, contentPadding, false, arrangement, null, null, false, listContent, composer,
            (flags and 0xe) or 0x6006180, 232,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            LoadingButton(resolvedModifier, nextComposer, changed or 1)
        }
    }
}

fun PlanCard(
    isPremium: Boolean,
    showFreeTrial: Boolean,
    enhanceState: EnhanceState,
    onVieMoreClick: () -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1396313959)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedBoolean(isPremium)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedBoolean(showFreeTrial)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(enhanceState)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onVieMoreClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onCheckedChange)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
    }
    if ((0x12493 and dirty) == 74898 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val fillMaxWidth: FillElement = d_2.a
        val outerModifier = modifier.then(fillMaxWidth)
        val horizontalPadding = 16f
        val paddedModifier = c_2.i(outerModifier, horizontalPadding, 0f, 2)
        val center = Alignments.CENTER
        val outerPolicy = Boxes.boxMeasurePolicy(center, false)
        val outerHash = composer.compoundKeyHash
        val outerLocals = composer.currentCompositionLocalMap()
        val outerMaterialized = h_2.E(paddedModifier, composer)
        val factory = NodeCompanion.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeCompanion.SET_MEASURE_POLICY
        RuntimeHelpers.setNodeProperty(outerPolicy, composer, setMeasurePolicy)
        val setLocals = NodeCompanion.SET_COMPOSITION_LOCALS
        RuntimeHelpers.setNodeProperty(outerLocals, composer, setLocals)
        val setKeyHash = NodeCompanion.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != outerHash) {
            CompositeKeys.setCompositeKeyHash(outerHash, composer, outerHash, setKeyHash)
        }
        val setModifier = NodeCompanion.SET_MODIFIER
        RuntimeHelpers.setNodeProperty(outerMaterialized, composer, setModifier)
        val companion = ModifierCompanion.INSTANCE
        val columnPolicy = Columns.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap()
        val columnMaterialized = h_2.E(fillMaxWidth, composer)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(columnPolicy, composer, setMeasurePolicy)
        RuntimeHelpers.setNodeProperty(columnLocals, composer, setLocals)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            CompositeKeys.setCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(columnMaterialized, composer, setModifier)
        val cardBoxPolicy = Boxes.boxMeasurePolicy(Alignments.TOP_START, false)
        val cardBoxHash = composer.compoundKeyHash
        val cardBoxLocals = composer.currentCompositionLocalMap()
        val cardBoxMaterialized = h_2.E(fillMaxWidth, composer)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(cardBoxPolicy, composer, setMeasurePolicy)
        RuntimeHelpers.setNodeProperty(cardBoxLocals, composer, setLocals)
        if (composer.inserting || composer.rememberedValue() != cardBoxHash) {
            CompositeKeys.setCompositeKeyHash(cardBoxHash, composer, cardBoxHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(cardBoxMaterialized, composer, setModifier)
        val cardModifier = c_2.k(companion, 0f, 8f, 0f, 0f, 13).then(fillMaxWidth)
        val mediumSpacing = 12f
        val cardShape = Shapes.roundedCorner(mediumSpacing)
        val borderWidth = 2f
        val firstColor = GraphicsHelpers.color(4286054375L)
        val secondColor = GraphicsHelpers.color(4280840703L)
        val thirdColor = GraphicsHelpers.color(4293283839L)
        val borderBrush = Gradients.horizontalGradient(listOf(Color(firstColor), Color(secondColor), Color(thirdColor)))
        Surfaces.surface(
            cardModifier, cardShape, 0L, 0L, 0f, 0f, BorderStroke(borderWidth, borderBrush),
            ComposableLambdas.rememberComposableLambda(
                -914626404, PlanCardContent(onVieMoreClick, enhanceState, isPremium), composer,
            ),
            composer, 14155782, 60,
        )
        composer.startReplaceGroup(-55217243)
        val plan: PremiumPlan? = enhanceState.plan
        if (BooleanExt.orFalse(plan?.isBest)) {
            val paddedBadge = c_2.k(companion, horizontalPadding, 0f, 0f, 0f, 14)
            val badgeStart = GraphicsHelpers.color(4284668142L)
            val badgeEnd = GraphicsHelpers.color(4282490360L)
            val badgeModifier = a_2.a(
                paddedBadge, Gradients.horizontalGradient(listOf(Color(badgeStart), Color(badgeEnd))),
                Shapes.roundedCorner(9f), 4,
            )
            val badgePolicy = Boxes.boxMeasurePolicy(center, false)
            val badgeHash = composer.compoundKeyHash
            val badgeLocals = composer.currentCompositionLocalMap()
            val badgeMaterialized = h_2.E(badgeModifier, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.setNodeProperty(badgePolicy, composer, setMeasurePolicy)
            RuntimeHelpers.setNodeProperty(badgeLocals, composer, setLocals)
            if (composer.inserting || composer.rememberedValue() != badgeHash) {
                CompositeKeys.setCompositeKeyHash(badgeHash, composer, badgeHash, setKeyHash)
            }
            RuntimeHelpers.setNodeProperty(badgeMaterialized, composer, setModifier)
            val badgeLabel = ComposeResources.stringResource(R.string.premium_plan_best_deal_label, composer)
            val badgeStyle = (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).labelSmall
            val badgeColor = (composer.consume(ColorTokens.LOCAL_COLOR_SCHEME) as ColorScheme).onBackground
            Texts.text(
                badgeLabel, c_2.h(companion, 6f, borderWidth), badgeColor, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, badgeStyle, composer, 0, 0, 65528,
            )
            composer.end(true)
        }
        composer.end(false)
        composer.end(true)
        composer.startReplaceGroup(675518121)
        if (showFreeTrial) {
            val centerVertically = Alignments.CENTER_VERTICALLY
            val trialModifier = c_2.i(
                c_2.k(companion, 0f, mediumSpacing, 0f, 0f, 13).then(fillMaxWidth), horizontalPadding, 0f, 2,
            )
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = h_2.E(trialModifier, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.setNodeProperty(rowPolicy, composer, setMeasurePolicy)
            RuntimeHelpers.setNodeProperty(rowLocals, composer, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                CompositeKeys.setCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
            }
            RuntimeHelpers.setNodeProperty(rowMaterialized, composer, setModifier)
            val trialLabel = ComposeResources.stringResource(R.string.premium_plan_enable_free_trial, composer)
            val trialStyle = (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).titleMedium
            val colorSchemeLocal = ColorTokens.LOCAL_COLOR_SCHEME
            val trialColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
            Texts.text(
                trialLabel, RowWeights.weight(companion), trialColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, trialStyle, composer, 0, 0, 65528,
            )
            val checkedTrack = AppColors.SWITCH_TRACK
            val checkedThumb = ColorTokens.fromToken(10, composer)
            val transparent = Color.TRANSPARENT
            val checkedIcon = ColorTokens.fromToken(11, composer)
            val uncheckedThumb = ColorTokens.fromToken(24, composer)
            val uncheckedTrack = ColorTokens.fromToken(39, composer)
            val uncheckedBorder = ColorTokens.fromToken(24, composer)
            val uncheckedIcon = ColorTokens.fromToken(39, composer)
            val disabledCheckedThumb = GraphicsHelpers.compositeOver(
                Color.copyAlpha(ColorTokens.fromToken(35, composer), 1f, 14),
                (composer.consume(colorSchemeLocal) as ColorScheme).surface,
            )
            val disabledCheckedTrack = GraphicsHelpers.compositeOver(
                Color.copyAlpha(ColorTokens.fromToken(18, composer), 0.12f, 14),
                (composer.consume(colorSchemeLocal) as ColorScheme).surface,
            )
            val disabledCheckedIcon = GraphicsHelpers.compositeOver(
                Color.copyAlpha(ColorTokens.fromToken(18, composer), 0.38f, 14),
                (composer.consume(colorSchemeLocal) as ColorScheme).surface,
            )
            val disabledUncheckedThumb = GraphicsHelpers.compositeOver(
                Color.copyAlpha(ColorTokens.fromToken(18, composer), 0.38f, 14),
                (composer.consume(colorSchemeLocal) as ColorScheme).surface,
            )
            val disabledUncheckedTrack = GraphicsHelpers.compositeOver(
                Color.copyAlpha(ColorTokens.fromToken(39, composer), 0.12f, 14),
                (composer.consume(colorSchemeLocal) as ColorScheme).surface,
            )
            val disabledUncheckedBorder = GraphicsHelpers.compositeOver(
                Color.copyAlpha(ColorTokens.fromToken(18, composer), 0.12f, 14),
                (composer.consume(colorSchemeLocal) as ColorScheme).surface,
            )
            val disabledUncheckedIcon = GraphicsHelpers.compositeOver(
                Color.copyAlpha(ColorTokens.fromToken(39, composer), 0.38f, 14),
                (composer.consume(colorSchemeLocal) as ColorScheme).surface,
            )
            androidx.compose.material3.a_2.a(
                isPremium, onCheckedChange, null, null, false,
                SwitchColors(
                    checkedThumb, checkedTrack, transparent, checkedIcon, uncheckedThumb, uncheckedTrack,
                    uncheckedBorder, uncheckedIcon, disabledCheckedThumb, disabledCheckedTrack, transparent,
                    disabledCheckedIcon, disabledUncheckedThumb, disabledUncheckedTrack, disabledUncheckedBorder,
                    disabledUncheckedIcon,
                ),
                null, composer, (dirty and 0xe) or ((dirty shr 9) and 0x70), 92,
            )
            composer.end(true)
        }
        composer.end(false)
        composer.end(true)
        composer.end(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            PlanCard(
                isPremium, showFreeTrial, enhanceState, onVieMoreClick, onCheckedChange, modifier, nextComposer,
                changed or 1,
            )
        }
    }
}

fun InfoDialog(text: String, onDismiss: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    composer.startRestartGroup(-526868678)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changed(text)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismiss)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        Surfaces.clickableSurface(
            onDismiss, modifier, false, Shapes.roundedCorner(12f), 0L, 0L, 0f, null, null,
            ComposableLambdas.rememberComposableLambda(1691101583, TextContent(text, 1), composer),
            composer, (dirty shr 3) and 0x7e, 1012,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            InfoDialog(text, onDismiss, modifier, nextComposer, changed or 1)
        }
    }
}

fun WarningDialog(text: String, onDismiss: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1602190058)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changed(text)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismiss)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        Surfaces.clickableSurface(
            onDismiss, modifier, false, Shapes.roundedCorner(12f), 0L, 0L, 0f, null, null,
            ComposableLambdas.rememberComposableLambda(-436548053, TextContent(text, 2), composer),
            composer, (dirty shr 3) and 0x7e, 1012,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            WarningDialog(text, onDismiss, modifier, nextComposer, changed or 1)
        }
    }
}

fun createViewModel(
    animationSpec: AnimationSpecImpl,
    converter: TwoWayConverter,
    initialValue: Any?,
    targetValue: Any?,
    initialVelocity: Any?,
): TargetAnimation = TargetAnimation(
    animationSpec, converter, initialValue, targetValue,
    converter.convertToVector.invoke(initialVelocity) as AnimationVector,
)

fun PolicyFooter(
    onPolicyClick: () -> Unit,
    onRestorePurchaseClick: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(1475439049)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(onPolicyClick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onRestorePurchaseClick)) 32 else 16)
    }
    val flags = if ((changed and 0x180) == 0) dirty or (if (composer.changed(modifier)) 256 else 128) else dirty
    if ((flags and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val rowModifier = modifier.then(d_2.a)
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.CENTER, Alignments.CENTER_VERTICALLY, composer, 54)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap()
        val rowMaterialized = h_2.E(rowModifier, composer)
        val factory = NodeCompanion.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(rowPolicy, composer, NodeCompanion.SET_MEASURE_POLICY)
        RuntimeHelpers.setNodeProperty(rowLocals, composer, NodeCompanion.SET_COMPOSITION_LOCALS)
        val setKeyHash = NodeCompanion.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            CompositeKeys.setCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(rowMaterialized, composer, NodeCompanion.SET_MODIFIER)
        val white = Color.WHITE
        StateHelpers.textButton(
            onPolicyClick, null, false, null, ButtonDefaults.textButtonColors(white, composer), null, null, null, null,
            ScreenSingletons.POLICY_LABEL, composer, (flags and 0xe) or 0x30000000, 494,
        )
        Boxes.box(a_2.b(d_2.i(ModifierCompanion.INSTANCE, 2f), white, Shapes.CIRCLE), composer, 0)
        StateHelpers.textButton(
            onRestorePurchaseClick, null, false, null, ButtonDefaults.textButtonColors(white, composer), null, null,
            null, null, ScreenSingletons.RESTORE_LABEL, composer, ((flags shr 3) and 0xe) or 0x30000000, 494,
        )
        composer.end(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            PolicyFooter(onPolicyClick, onRestorePurchaseClick, modifier, nextComposer, changed or 1)
        }
    }
}

fun AnimatedImage(
    index: Int,
    playing: Boolean,
    onAnimationEnded: () -> Unit,
    modifier: Modifier?,
    repeat: Boolean,
    composer: Composer,
    changed: Int,
    changed2: Int,
) {
    composer.startRestartGroup(-411900594)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInt(index)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedBoolean(playing)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onAnimationEnded)) 256 else 128)
    }
    var flags = dirty or 0xc00
    val repeatDefault = changed2 and 0x10
    // Bit 0x10 of changed2 means repeat was left at its default, which resolves to false.
    if (repeatDefault != 0) {
        flags = dirty or 0x6c00
    } else if ((changed and 0x6000) == 0) {
        flags = flags or (if (composer.changedBoolean(repeat)) 16384 else 8192)
    }
    var resolvedRepeat = repeat
    val resolvedModifier: Modifier?
    if ((flags and 0x2493) == 9362 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = ModifierCompanion.INSTANCE
        if (repeatDefault != 0) {
            resolvedRepeat = false
        }
        val compositionResult = LottieCompose.rememberComposition(RawResSpec(index), composer)
        val empty = ComposerCompanion.EMPTY
        val progress: Any?
        if (playing) {
            composer.startReplaceGroup(515280100)
            progress = Widgets.animateComposition(
                compositionResult.value as com.airbnb.lottie.k_2, if (resolvedRepeat) Int.MAX_VALUE else 1,
                composer, 958,
            )
            composer.end(false)
        } else {
            composer.startReplaceGroup(515459683)
            composer.startReplaceGroup(-676108625)
            var storedProgress = composer.rememberedValue()
            if (storedProgress === empty) {
                // When not playing, progress is held at 0, so the first frame is shown without
                // animating.
                storedProgress = RuntimeHelpers.mutableFloatStateOf(0f)
                composer.updateRememberedValue(storedProgress)
            }
            progress = storedProgress as ParcelableSnapshotMutableFloatState
            composer.end(false)
            composer.end(false)
        }
        val fillMaxSize: FillElement = d_2.c
        val boxPolicy = Boxes.boxMeasurePolicy(Alignments.TOP_START, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap()
        val boxMaterialized = h_2.E(fillMaxSize, composer)
        val factory = NodeCompanion.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(boxPolicy, composer, NodeCompanion.SET_MEASURE_POLICY)
        RuntimeHelpers.setNodeProperty(boxLocals, composer, NodeCompanion.SET_COMPOSITION_LOCALS)
        val setKeyHash = NodeCompanion.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            CompositeKeys.setCompositeKeyHash(boxHash, composer, boxHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(boxMaterialized, composer, NodeCompanion.SET_MODIFIER)
        val composition = compositionResult.value as com.airbnb.lottie.k_2
        composer.startReplaceGroup(-428706159)
        // The end callback wrapper is rebuilt when onAnimationEnded changes (value 256 at mask
        // 0x380) or when the progress object changes.
        val progressChanged = ((flags and 0x380) == 256) or composer.changed(progress)
        var progressRemembered = composer.rememberedValue()
        if (progressChanged || progressRemembered === empty) {
            progressRemembered = AnimationEndLambda(25, onAnimationEnded, progress)
            composer.updateRememberedValue(progressRemembered)
        }
        val progressProvider = progressRemembered as () -> Any?
        composer.end(false)
        val crop = ContentScales.CROP
        ComposeHelpers.lottieAnimation(
            composition, progressProvider, fillMaxSize, false, false, false, null, false, null, crop, false, false,
            null, null, composer, 384, 6,
        )
        val black = Color.BLACK
        // The overlay darkens from almost transparent at the top to solid black at the bottom, so
        // the content below stays readable.
        val fadeColors = listOf(
            Color(Color.copyAlpha(black, 0.02f, 14)),
            Color(Color.copyAlpha(black, 0.1f, 14)),
            Color(Color.copyAlpha(black, 0.2f, 14)),
            Color(Color.copyAlpha(black, 0.51f, 14)),
            Color(black),
        )
        com.facebook.appevents.o_2.b(a_2.a(fillMaxSize, Gradients.verticalGradient(fadeColors), null, 6), composer)
        composer.end(true)
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            AnimatedImage(
                index, playing, onAnimationEnded, resolvedModifier, resolvedRepeat, nextComposer, changed or 1,
                changed2,
            )
        }
    }
}

fun Carousel(modifier: Modifier?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1682954032)
    val resolvedModifier: Modifier?
    if (((changed or 6) and 3) == 2 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = ModifierCompanion.INSTANCE
        val configuration = composer.consume(AndroidCompositionLocals_androidKt.a) as Configuration
        composer.startReplaceGroup(500370749)
        var heightRemembered = composer.rememberedValue()
        val empty = ComposerCompanion.EMPTY
        if (heightRemembered === empty) {
            // The height is captured once, at 40% of the screen height. For example, 800 dp gives
            // 320 dp. It is not recomputed when the configuration changes while this stays in
            // composition.
            val height = configuration.screenHeightDp * 0.4f
            heightRemembered = Dp(height)
            composer.updateRememberedValue(heightRemembered)
        }
        val carouselHeight = (heightRemembered as Dp).value
        composer.end(false)
        composer.startReplaceGroup(500380373)
        var pageCountRemembered = composer.rememberedValue()
        if (pageCountRemembered === empty) {
            pageCountRemembered = IndexedLambda(19)
            composer.updateRememberedValue(pageCountRemembered)
        }
        val pageCount = pageCountRemembered as () -> Any?
        composer.end(false)
        // The pager starts at page 500, which leaves room to swipe backwards from the first shown
        // page.
        val pagerState = PagerStates.rememberPagerState(500, pageCount, composer, 390, 2)
        var scopeRemembered = composer.rememberedValue()
        if (scopeRemembered === empty) {
            val coroutineScope = RuntimeHelpers.compositionCoroutineScope(composer)
            val holder = CoroutineScopeHolder(coroutineScope)
            composer.updateRememberedValue(holder)
            scopeRemembered = holder
        }
        val pagerScope = (scopeRemembered as CoroutineScopeHolder).scope
        val boxModifier = d_2.c(d_2.a, carouselHeight)
        val boxPolicy = Boxes.boxMeasurePolicy(Alignments.TOP_START, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap()
        val boxMaterialized = h_2.E(boxModifier, composer)
        val factory = NodeCompanion.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.setNodeProperty(boxPolicy, composer, NodeCompanion.SET_MEASURE_POLICY)
        RuntimeHelpers.setNodeProperty(boxLocals, composer, NodeCompanion.SET_COMPOSITION_LOCALS)
        val setKeyHash = NodeCompanion.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            CompositeKeys.setCompositeKeyHash(boxHash, composer, boxHash, setKeyHash)
        }
        RuntimeHelpers.setNodeProperty(boxMaterialized, composer, NodeCompanion.SET_MODIFIER)
        ComposeHelpers.horizontalPager(
            pagerState, d_2.c, null, null, 0, 0f, null, null, false, false, null, null, null,
            ComposableLambdas.rememberComposableLambda(1592331000, CarouselPageContent(1, pagerState, pagerScope), composer),
            composer, 48, 3072, 8188,
        )
        composer.end(true)
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            Carousel(resolvedModifier, nextComposer, changed or 1)
        }
    }
}

fun CharacterText(text: String, modifier: Modifier, composer: Composer, changed: Int) {
    composer.startRestartGroup(47460426)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changed(text)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceGroup(138453923)
        val textChanged = (dirty and 0xe) == 4
        var initialsRemembered = composer.rememberedValue()
        if (textChanged || initialsRemembered === ComposerCompanion.EMPTY) {
            // First letter of each word, e.g. "Jane Doe" -> "JD"
            initialsRemembered = if (text.length > 0) {
                text.trim().split(" ").filter { it.isNotEmpty() }.map { it.first() }.joinToString("")
            } else {
                ""
            }
            composer.updateRememberedValue(initialsRemembered)
        }
        val initials = initialsRemembered as String
        composer.end(false)
        Surfaces.surface(
            modifier, Shapes.CIRCLE, AppColors.AVATAR_BACKGROUND, 0L, 0f, 0f, UiHelpers.borderStroke(Color.WHITE, 1f),
            ComposableLambdas.rememberComposableLambda(678669775, TextContent(initials, 3), composer),
            composer, ((dirty shr 3) and 0xe) or 0xd80000, 56,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = { nextComposer: Composer, _: Int ->
            CharacterText(text, modifier, nextComposer, changed or 1)
        }
    }
}

fun TemplateSource.buildClickEvent(templateId: String): TrackingEvent =
    TrackingEvent(eventPrefix() + "_CLICK_TEMPLATE", com.android.billingclient.api.p_2.e("template_id" to templateId))

fun formatPlanSubtitle(billingPlan: EnhanceState, composer: Composer): String {
    composer.startReplaceGroup(-835076364)
    val valid = billingPlan.isValid()
    var durationText = ""
    // An invalid plan gives an empty subtitle.
    if (!valid) {
        composer.end(false)
        return ""
    }
    val resources = (composer.consume(AndroidCompositionLocals_androidKt.b) as Context).resources
    if (billingPlan.isOneTimePurchase()) {
        val oneTime = resources.getString(R.string.premium_plan_subtitle_one_time_purchase)
        composer.end(false)
        return oneTime
    }
    val pricingPhase = billingPlan.pricingPhase()
    val cycleCount = pricingPhase?.e ?: 0
    val billingPeriod = billingPlan.billingPeriod()
    val subtitle: String
    // A multi-cycle phase such as 3 cycles of P1M reads "3 <months>". The unit is chosen from the
    // largest non-zero field, in the order years, months, weeks, days.
    if (cycleCount > 1) {
        try {
            val parsed = Period.parse(billingPeriod)
            val unit: String
            if (parsed.getYears() > 0) {
                unit = resources.getString(R.string.cw_years)
            } else if (parsed.getMonths() > 0) {
                unit = resources.getString(R.string.cw_months)
            } else {
                val weeksIndex = PeriodType.WEEKS_INDEX
                if (parsed.periodType.indexedValue(parsed, weeksIndex) > 0) {
                    unit = resources.getString(R.string.cw_weeks)
                } else {
                    unit = resources.getString(R.string.cw_days)
                }
            }
            durationText = "$cycleCount $unit"
        } catch (e: Exception) {
            Logger.FOREST.error(e)
        }
        subtitle = resources.getString(
            R.string.premium_plan_subtitle_pay_as_you_go_first,
            TextHelpers.formatBillingPeriod(resources, billingPeriod), durationText,
        )
    } else {
        val periodLabel = TextHelpers.formatBillingPeriod(resources, billingPeriod)
        subtitle = resources.getString(
            R.string.premium_plan_subtitle_pay_upfront_first, billingPlan.formattedPrice(), periodLabel,
        )
    }
    composer.end(false)
    return subtitle
}

fun Modifier.withClickable(info: ScrollState): Modifier = h_2.n(this, f_2(info, false, null, true, false))

fun ConnectivityManager.isMeteredNetwork(): Boolean = isActiveNetworkMetered

fun hasFeatureAccess(feature: String): Boolean {
    val features: Collection<ConditionallySupportedFeature> = Collections.unmodifiableSet(ApiFeature.VALUES)
    val matching = HashSet<ConditionallySupportedFeature>()
    for (candidate in features) {
        if ((candidate as ApiFeature).featureName == feature) {
            matching.add(candidate)
        }
    }
    // A name that matches no known feature throws instead of returning false.
    if (matching.isEmpty()) {
        throw RuntimeException("Unknown feature " + feature)
    }
    for (candidate in matching) {
        val apiFeature = candidate as ApiFeature
        // One matching feature supported by either the framework or the WebView is enough.
        if (apiFeature.isSupportedByFramework() || apiFeature.isSupportedByWebView()) {
            return true
        }
    }
    return false
}

fun rememberPulseState(composer: Composer): ScrollState {
    val inputs = arrayOf<Any?>()
    val saver = ScrollState.SAVER
    // The key is the constant 0, so the factory is created once and then kept.
    val initialChanged = composer.changedInt(0)
    var factory = composer.rememberedValue()
    if (initialChanged || factory === ComposerCompanion.EMPTY) {
        factory = ScrollStateFactory(0)
        composer.updateRememberedValue(factory)
    }
    return UiHelpers.rememberSaveable(inputs, saver, factory as () -> Any?, composer, 0, 4) as ScrollState
}

fun Modifier.withClickableBorder(info: ScrollState): Modifier = h_2.n(this, f_2(info, false, null, true, true))
