/*
 * Compose screens for the account panel, the support screen and the premium paywall, written
 * directly against the Composer runtime API, plus a few plain helpers. Each composable follows the
 * same cycle. It opens a restart group, folds a per-parameter comparison into a dirty bitmask, and
 * then either skips or emits layout nodes. Finally it registers a lambda that re-runs it with the
 * same arguments. PremiumContent is the central paywall: it owns the free-trial toggle state,
 * which PlanCard writes through its switch and which the buy action and PlanPurchaseButtons read.
 * It picks a header, a plan section by screen mode, and either purchase buttons or a policy
 * footer. Every startReusableNode must be closed by a matching endNode, and every start group by
 * its end call, in the same order, or the node tree and slot table go out of step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalMaterial3Api::class, KoinInternalApi::class)
@file:JvmName("PremiumScreenKt")

package app.billing2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.DividerKt
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.ScaffoldKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import timber.log.Timber
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.saveable.RememberSaveableKt
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import asset.ui.formatBillingPeriod
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.ViewModelInternalsKt
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import account.StatusLabelContent
import app.settings.account.AccountViewModel as SupportViewModel
import app.settings.account.UiState
import accountui.AccountCardContent
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec
import com.airbnb.lottie.LottieComposition
import animation.AnimationEndLambda
import app.dialog.binding.EnhanceState
import carousel.CarouselPageContent
import colors.AppColors
import common.IndexedLambda
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import commonui.TrackingEvent
import features.FeatureListContent
import loading.LoadingOverlayKt
import com.airbnb.lottie.compose.AnimateLottieCompositionAsStateKt
import com.airbnb.lottie.compose.LottieAnimationKt
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.RememberLottieCompositionKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerKt
import androidx.compose.ui.graphics.painter.Painter
import palette.Palette
import paywall.BillingPlanContent
import paywall.DialogSingletons
import paywall.FeatureAutoScroll
import app.premium.ScreenMode as PaywallType
import app.premium.UiState as PaywallUiState
import paywall.ScreenSingletons
import app.premium.FreeTrialStatus as SubscriptionInfo
import period.Period
import period.PeriodType
import androidx.compose.foundation.ScrollState
import sharedui.ActionLambda
import sharedui.DialogContent
import sharedui.IndexedCardContent
import sharedui.TextContent
import ixvelio.app.remove.R
import ixvelio.app.remove.data.PremiumPlan
import support.SupportContent
import topbar.BackButtonContent
import topbar.PlanCardContent
import webfeature.ApiFeature
import webfeature.ConditionallySupportedFeature
import java.util.Collections
import java.util.HashSet

/**
 * Draws the account column: an initials avatar, the username when present, the email, at most one
 * banner (warning or billing), and a rounded card whose content receives the manage-billing,
 * support and logout callbacks. Each parameter owns three bits in changed and dirty, starting at
 * bit 1: onLogoutClick uses bits 1-3, onGetSupportClick bits 4-6, and so on up to modifier in bits
 * 16-18. Within a slot, the low value (2, 16, 128...) means compared equal and the next bit (4,
 * 32, 256...) means changed.
 */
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
    // Opens the restart group closed by endRestartGroup below; the scope returned there lets this
    // function re-run on its own when state it read changes.
    composer.startRestartGroup(904365909)
    var dirty: Int
    // Only when the caller left both bits of this slot clear does the composer compare
    // onLogoutClick with the instance stored on the last run. For example, a new lambda instance
    // yields 4 and the same instance yields 2; a caller that already knows the answer passes it in
    // changed and no comparison is made.
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(onLogoutClick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Lambdas are compared with changedInstance (identity), while uiState and modifier below use
    // changed (equality), so an equal but new uiState still counts as unchanged.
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
    // The mask keeps bit 0 plus the low bit of each of the six slots, and 74898 is
    // 2+16+128+1024+8192+65536, so the body is skipped only when bit 0 is clear and every slot
    // reads unchanged; one changed or uncertain parameter forces the body to run.
    if ((flags and 0x12493) == 74898 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // Background is applied before the 16dp horizontal padding, so it covers the side margins
        // as well as the content area.
        val background = (modifier.then(Modifier.fillMaxSize())).background(AppColors.SCREEN_BACKGROUND, RectangleShape)
        val horizontalPadding = 16f
        val columnModifier = background.padding(horizontalPadding.dp, 0.dp)
        val centerHorizontally = Alignment.CenterHorizontally
        // A top-arranged column whose children are centered horizontally.
        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer, 48)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materialize(columnModifier)
        val factory = ComposeUiNode.Constructor
        // Emits the column's layout node: created on first composition, reused afterwards, then
        // given its measure policy, composition locals, key hash and modifier in that order. The
        // key-hash write is guarded so it only happens on insert or when the stored hash differs.
        // The matching endNode comes after the surface card at the bottom.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash); composer.apply(columnHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
        val name = uiState.username
        // A null username becomes an empty string, so the avatar is always drawn, just with no
        // initials.
        val initialsSource = name ?: ""
        val companion = Modifier
        val topPadding = 24f
        CharacterText(initialsSource, (companion.padding(0.dp, topPadding.dp, 0.dp, 0.dp)).size(72.dp), composer, 48)
        // The name line needs a non-null, non-empty username; otherwise a 4dp spacer keeps a small
        // gap under the avatar. Each branch has its own replace group, so switching branches
        // replaces the emitted content instead of matching it against the other branch's slots.
        if (name != null && name.length != 0) {
            composer.startReplaceGroup(-1648851999)
            val nameStyle = (composer.consume(TypographyKt.getLocalTypography()) as Typography).titleMedium
            val bold = FontWeight.Bold
            TextKt.`Text--4IGK_g`(
                name, companion.padding(0.dp, 12.dp, 0.dp, 0.dp), Palette.PRIMARY_TEXT.value.toLong(), 0L, null, bold,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composer, 197040, 0, 65496,
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1648563451)
            SpacerKt.Spacer(companion.height(4.dp), composer, 0)
            composer.endReplaceGroup()
        }
        val email = uiState.email
        // A null email still emits a Text, just with empty content, so the layout below does not
        // shift when the email arrives.
        val emailText = email ?: ""
        val emailStyle = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodyMedium
        val smallPadding = 4f
        TextKt.`Text--4IGK_g`(
            emailText, companion.padding(0.dp, smallPadding.dp, 0.dp, 0.dp), AppColors.SECONDARY_TEXT.value.toLong(), 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, emailStyle, composer, 48, 0, 65528,
        )
        // The warning takes precedence: while showWarning is set, the billing banner is not shown
        // even if billingLabel is filled. A null warningMessage still yields a warning dialog with
        // empty text.
        if (uiState.showWarning) {
            composer.startReplaceGroup(-1648246786)
            var warning = uiState.warningMessage
            if (warning == null) {
                warning = ""
            }
            composer.startReplaceGroup(-884449793)
            // The click handler is built from a constant argument only, so it is remembered
            // without keys and created once for the life of this group.
            var warningClick = composer.rememberedValue()
            if (warningClick === Composer.Empty) {
                warningClick = IndexedLambda(26)
                composer.updateRememberedValue(warningClick)
            }
            val onWarningClick = warningClick as () -> Unit
            composer.endReplaceGroup()
            WarningDialog(warning, onWarningClick, companion.padding(0.dp, topPadding.dp, 0.dp, 0.dp), composer, 432)
            composer.endReplaceGroup()
        } else {
            val billingLabel = uiState.billingLabel
            // The billing banner needs a non-empty label and showBilling together; a label with
            // showBilling false shows nothing. The empty replace group in the last branch keeps
            // the group layout the same shape across all three outcomes.
            if (billingLabel != null && billingLabel.length != 0 && uiState.showBilling) {
                composer.startReplaceGroup(-1647974792)
                // The flags expression shifts onBillingClick's slot (bits 7-9) down into
                // InfoDialog's second slot (bits 4-6). An unchanged callback here (128) arrives
                // there as 16, so InfoDialog reuses this comparison instead of repeating it.
                InfoDialog(
                    billingLabel, onBillingClick, companion.padding(0.dp, topPadding.dp, 0.dp, 0.dp), composer,
                    ((flags shr 3) and 0x70) or 0x180,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1647777787)
                composer.endReplaceGroup()
            }
        }
        // A 16dp gap, reusing the horizontal padding value as a height.
        SpacerKt.Spacer(companion.height(horizontalPadding.dp), composer, 0)
        // The card's content lambda is remembered under a fixed key, so it keeps its identity
        // across recompositions and only its captured values are refreshed.
        SurfaceKt.`Surface-T9BRK9s`(
            Modifier.fillMaxWidth().padding(0.dp, smallPadding.dp),
            RoundedCornerShape(12.dp), 0L, 0L, 0f, 0f, null,
            composableContent(ComposableLambdaKt.rememberComposableLambda(1315977958, true, AccountCardContent(uiState, onManageBillingClick, onGetSupportClick, onLogoutClick), composer, 54)),
            composer, 12582918, 124,
        )
        // Closes the column node opened near the top; everything emitted since then became its
        // children.
        composer.endNode()
    }
    // endRestartGroup returns null when nothing read in this group can invalidate it. Otherwise
    // the stored lambda re-invokes the function with the same arguments and changed or 1, and the
    // set bit 0 makes the skip test above fail, so the body runs fully.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            AccountContent(
                onLogoutClick, onGetSupportClick, onBillingClick, onManageBillingClick, uiState, modifier,
                nextComposer, changed or 1,
            )
        }
    }
}

/**
 * Support screen: resolves its view model through Koin on the first run, collects its state, and
 * shows a scaffold with a back-button top bar and SupportContent. A loading overlay covers it
 * while the state reports loading. modifier and settings behave as defaulted parameters: the body
 * replaces them on a first run, and the restart lambda feeds the resolved values back in.
 */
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
    // modifier and settings are never compared with the composer. Their slots get constant bits
    // instead, and settings' slot is set to the unchanged value 8192 when the caller left it open.
    var flags = dirty or 0xc00
    if ((changed and 0x6000) == 0) {
        flags = dirty or 0x2c00
    }
    val resolvedModifier: Modifier?
    val resolvedSettings: SupportViewModel?
    if ((flags and 0x2493) == 9362 && composer.skipping) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
        resolvedSettings = settings
    } else {
        // startDefaults and endDefaults bracket the code that computes default parameter values,
        // so the composer can tell on later runs whether those defaults are still valid.
        composer.startDefaults()
        val contentFlags: Int
        // Bit 0, set by the restart lambda, marks a re-run whose modifier and view model were
        // already resolved, so they are reused and Koin is not queried again; defaultsInvalid
        // forces a fresh resolution anyway.
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
            resolvedModifier = modifier
            resolvedSettings = settings
            // Clears bits 13-15 because settings' value came from a default rather than from the
            // caller, so nothing downstream may treat it as a compared argument.
            contentFlags = flags and 0xe000.inv()
        } else {
            val companion = Modifier
            composer.startReplaceGroup(-1072256281)
            // Resolution runs in a fixed order: the view model store owner from the composition,
            // its default creation extras, the running Koin application, then its root scope. A
            // missing owner or a stopped Koin application throws IllegalStateException with the
            // message shown.
            val owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val defaultExtras = ViewModelInternalsKt.defaultExtras(owner, composer, 8)
            val application = GlobalContext.getKoinApplicationOrNull()
                ?: throw IllegalStateException("KoinApplication has not been started")
            val rootScope = (application.koin as Koin).scopeRegistry.rootScope
            var bundleExtras: CreationExtras? = null
            // Only a navigation back stack entry supplies arguments. When it has a Bundle, those
            // arguments become the creation extras; otherwise, and for any other owner, the
            // owner's default extras are used.
            val argumentsOwner = if (owner is NavBackStackEntry) owner else null
            if (argumentsOwner != null) {
                val bundle: Bundle? = argumentsOwner.arguments
                if (bundle != null) {
                    bundleExtras = bundle.toExtras(owner)
                }
            }
            val viewModelClass = SupportViewModel::class
            val viewModelStore: ViewModelStore = owner.viewModelStore
            // The view model is looked up in the owner's ViewModelStore with no qualifier or key,
            // resolved from the Koin root scope.
            val viewModel: ViewModel = resolveViewModel(
                viewModelClass, viewModelStore, null, bundleExtras ?: defaultExtras, null, rootScope, null,
            )
            composer.endReplaceGroup()
            resolvedSettings = viewModel as SupportViewModel
            // The modifier default is the empty Modifier.
            resolvedModifier = companion
            // The same slot clearing as the other branch, so the scaffold call below sees
            // identical flags whichever way the defaults were obtained.
            contentFlags = flags and 0xe000.inv()
        }
        composer.endDefaults()
        // Collecting the view model's state flow here means each new value recomposes this
        // function and re-evaluates the loading check below.
        val state = SnapshotStateKt.collectAsState(resolvedSettings!!.state, null, composer, 8, 1)
        // The top bar shows BackButtonContent with onBackClick; the body slot gets SupportContent
        // with the collected state, the view model and the three callbacks. ((contentFlags shr 9)
        // and 0xe) moves the modifier slot (bits 10-12) into the scaffold's first slot.
        ScaffoldKt.`Scaffold-TvnljyQ`(
            resolvedModifier,
            composableContent(ComposableLambdaKt.rememberComposableLambda(-124637478, true, BackButtonContent(onBackClick, 7), composer, 54)),
            null, null, null, 0, 0L, 0L, null,
            composableContent(ComposableLambdaKt.rememberComposableLambda(1909920613, true, SupportContent(state, resolvedSettings, onBackClick, onGetSupportClick, onBillingClick), composer, 54)),
            composer, ((contentFlags shr 9) and 0xe) or 0x30000030, 508,
        )
        // Emitted after the scaffold, so the overlay is placed on top of it for as long as
        // isLoading stays true.
        if ((state.value as UiState).isLoading) {
            LoadingOverlayKt.LoadingOverlay(null, composer, 0, 1)
        }
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The re-run passes the resolved modifier and view model, and with bit 0 set the defaults
        // branch reuses them instead of resolving again.
        scope.updateScope { nextComposer: Composer, _: Int ->
            SupportScreen(
                onGetSupportClick, onBillingClick, onBackClick, resolvedModifier, resolvedSettings,
                nextComposer, changed or 1,
            )
        }
    }
}

/**
 * A clickable surface that calls onClick and takes StatusLabelContent(textColor, text, showIcon)
 * as its content. The modifier slot is filled with constant bits rather than compared, and the
 * surface is always given the empty Modifier.
 */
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
        // text, textColor and showIcon are value types or strings, so they are compared by
        // equality, while onClick is compared by instance.
        dirty = (if (composer.changed(text)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(textColor)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(showIcon)) 256 else 128)
    }
    val flags = (if ((changed and 0xc00) == 0) dirty or (if (composer.changedInstance(onClick)) 2048 else 1024) else dirty) or 0x6000
    val resolvedModifier: Modifier?
    if ((flags and 0x2493) == 9362 && composer.skipping) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = Modifier
        // (flags shr 9) and 0x7e moves onClick's slot (bits 10-12) into the surface's first slot
        // and the modifier slot into its second.
        SurfaceKt.`Surface-o_FOJdg`(
            onClick, companion, false, null, 0L, 0L, 0f, 0f, null,
            null,
            composableContent(ComposableLambdaKt.rememberComposableLambda(404540823, true, StatusLabelContent(textColor, text, showIcon), composer, 54)), composer, (flags shr 9) and 0x7e, 0, 1020,
        )
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            StatusLabel(text, textColor, showIcon, onClick, resolvedModifier, nextComposer, changed or 1)
        }
    }
}

/**
 * Bottom purchase area: a column padded above the navigation bar that holds a full-width gradient
 * button labelled for the plan type. Below the button come an optional one-line terms description
 * and a PolicyFooter. Button taps go through a remembered wrapper around onClick, and the modifier
 * slot is constant, so the column always uses fillMaxWidth with navigation-bar padding.
 */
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
        dirty = (if (composer.changed(showTrial)) 4 else 2) or changed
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
    // Slot 6 (modifier) gets constant bits; the five compared slots are showTrial, enhanceState,
    // onClick, onPolicyClick and onRestorePurchaseClick, in that order.
    val flags = (if ((changed and 0x6000) == 0) dirty or (if (composer.changedInstance(onRestorePurchaseClick)) 16384 else 8192) else dirty) or 0x30000
    val resolvedModifier: Modifier?
    if ((0x12493 and flags) == 74898 && composer.skipping) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = Modifier
        val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
        val columnModifier = fillMaxWidth.navigationBarsPadding()
        val centerHorizontally = Alignment.CenterHorizontally
        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer, 48)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materialize(columnModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash); composer.apply(columnHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
        val verticalPadding = 8f
        val horizontalPadding = 16f
        // Padding comes first in the chain, so the background, the 56dp height and the click area
        // that follow all sit inside the 16dp side and 8dp top margins.
        val buttonModifier = (companion.padding(horizontalPadding.dp, verticalPadding.dp, horizontalPadding.dp, 0.dp).then(fillMaxWidth)).height(56.dp)
        val firstColor = Color(4286054375L)
        val secondColor = Color(4280840703L)
        val thirdColor = Color(4293283839L)
        // The gradient is clipped to a 12dp rounded shape; clickable is added after it, so taps
        // land only on the drawn button.
        val buttonBackground = buttonModifier.background(Brush.Companion.horizontalGradient(listOf(firstColor, secondColor, thirdColor)), RoundedCornerShape(12.dp))
        composer.startReplaceGroup(-661845739)
        // True only when onClick's slot (bits 7-9) reads changed, i.e. 256; then the wrapper is
        // rebuilt so it calls the new callback rather than the one captured earlier.
        val clickChanged = (flags and 0x380) == 256
        var clickHandler = composer.rememberedValue()
        if (clickChanged || clickHandler === Composer.Empty) {
            clickHandler = { onClick() }
            composer.updateRememberedValue(clickHandler)
        }
        val onButtonClick = clickHandler as () -> Unit
        composer.endReplaceGroup()
        val clickableModifier = buttonBackground.clickable(onClick = onButtonClick)
        // A centered box so the label sits in the middle of the 56dp button.
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = composer.materialize(clickableModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            composer.updateRememberedValue(boxHash); composer.apply(boxHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
        val buttonText: String
        // The label is chosen in priority order. The trial label needs showTrial and a plan
        // reporting a free trial. A one-time purchase gets the purchase label. Everything else,
        // including a null enhanceState, gets the subscribe label. So showTrial false with a trial
        // plan shows the subscribe label.
        if (showTrial && (enhanceState?.hasFreeTrial() == true)) {
            composer.startReplaceGroup(897260525)
            buttonText = StringResources_androidKt.stringResource(R.string.premium_plan_subscribe_button_with_trial, composer, 0)
            composer.endReplaceGroup()
        } else if ((enhanceState?.isOneTimePurchase() == true)) {
            composer.startReplaceGroup(897265377)
            buttonText = StringResources_androidKt.stringResource(R.string.premium_plan_purchase_button, composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(897268194)
            buttonText = StringResources_androidKt.stringResource(R.string.premium_plan_subscribe_button, composer, 0)
            composer.endReplaceGroup()
        }
        val typographyLocal = TypographyKt.getLocalTypography()
        val buttonStyle = (composer.consume(typographyLocal) as Typography).titleMedium
        val bold = FontWeight.Bold
        val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
        TextKt.`Text--4IGK_g`(
            buttonText, null, ((composer.consume(colorSchemeLocal) as ColorScheme).onBackground).value.toLong(), 0L, null, bold,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, buttonStyle, composer, 196608, 0, 65498,
        )
        // Closes the button box; the column stays open for the description and footer.
        composer.endNode()
        composer.startReplaceGroup(-661821167)
        // The terms line is skipped for one-time purchases only. With a null enhanceState the row
        // is still emitted, with empty text, because the description stays null and falls back to
        // "".
        if (!(enhanceState?.isOneTimePurchase() == true)) {
            val description: String?
            if (enhanceState == null) {
                description = null
            } else {
                val resources = (composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()) as Context).resources
                val freeTrial = resources.getString(R.string.premium_plan_free_trial_des)
                val autoRenew = resources.getString(R.string.premium_plan_auto_renew_des)
                val cancel = resources.getString(R.string.premium_plan_cancel_des)
                // The parts are joined with " | ": three parts (trial, auto-renew, cancel) when
                // the trial applies, otherwise two (auto-renew, cancel). The strings come straight
                // from Context resources rather than stringResource.
                description = if (showTrial && enhanceState.hasFreeTrial()) {
                    "$freeTrial | $autoRenew | $cancel"
                } else {
                    "$autoRenew | $cancel"
                }
            }
            val descriptionText = description ?: ""
            val descriptionStyle = (composer.consume(typographyLocal) as Typography).labelSmall
            val descriptionColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
            TextKt.`Text--4IGK_g`(
                descriptionText, companion.padding(horizontalPadding.dp, verticalPadding.dp, horizontalPadding.dp, 0.dp),
                descriptionColor.value.toLong(), 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null,
                descriptionStyle, composer, 0, 0, 65016,
            )
        }
        composer.endReplaceGroup()
        val footerPadding = 4f
        val footerModifier = companion.padding(0.dp, footerPadding.dp, 0.dp, footerPadding.dp)
        // shr 9 brings onPolicyClick's slot (bits 10-12) to bits 1-3 and onRestorePurchaseClick's
        // (bits 13-15) to bits 4-6, matching PolicyFooter's first two parameters.
        val shifted = flags shr 9
        PolicyFooter(
            onPolicyClick, onRestorePurchaseClick, footerModifier, composer,
            (shifted and 0x70) or ((shifted and 0xe) or 0x180),
        )
        // Closes the outer column opened at the top of this body.
        composer.endNode()
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            PlanPurchaseButtons(
                showTrial, enhanceState, onClick, onPolicyClick, onRestorePurchaseClick, resolvedModifier,
                nextComposer, changed or 1,
            )
        }
    }
}

/**
 * Shown instead of the plan section when a subscription is active. It draws a centered header row
 * (prefix text, an italic bold pro label and a 32dp diamond icon) above a card with a 2dp gradient
 * border whose content is IndexedCardContent(subscription, 5). The nodes nest as box, column, row.
 */
fun SubscriptionStatus(subscription: SubscriptionInfo, modifier: Modifier, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1322494618)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(subscription)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // subscription is compared by instance and modifier by equality; 18 is 2+16, so the body is
    // skipped only when both read unchanged and bit 0 is clear.
    if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(modifier)) 32 else 16) else dirty) and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
        // The caller's modifier comes first, then fillMaxWidth, so a caller can add padding
        // (PremiumContent passes statusBarsPadding) outside the full-width box.
        val boxModifier = modifier.then(fillMaxWidth)
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = composer.materialize(boxModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            composer.updateRememberedValue(boxHash); composer.apply(boxHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
        val companion = Modifier
        val horizontalPadding = 16f
        // The inner column shares the fillMaxWidth instance and adds 16dp side padding.
        val columnModifier = fillMaxWidth.padding(horizontalPadding.dp, 0.dp)
        val centerHorizontally = Alignment.CenterHorizontally
        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer, 48)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materialize(columnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash); composer.apply(columnHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
        val centerVertically = Alignment.CenterVertically
        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        // The row uses the bare Modifier, so it wraps its content and the column centers it
        // horizontally.
        val rowMaterialized = composer.materialize(companion)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            composer.updateRememberedValue(rowHash); composer.apply(rowHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
        val prefix = StringResources_androidKt.stringResource(R.string.premium_plan_prefix_you_are, composer, 0)
        val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
        val prefixColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
        val typographyLocal = TypographyKt.getLocalTypography()
        val prefixStyle = (composer.consume(typographyLocal) as Typography).headlineSmall
        TextKt.`Text--4IGK_g`(
            prefix, null, prefixColor.value.toLong(), 0L, null, FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            prefixStyle, composer, 196608, 0, 65498,
        )
        val proLabel = StringResources_androidKt.stringResource(R.string.premium_plan_label_pro, composer, 0)
        val proColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
        val proStyle = (composer.consume(typographyLocal) as Typography).headlineSmall
        val bold = FontWeight.Bold
        val iconPadding = 4f
        TextKt.`Text--4IGK_g`(
            proLabel, companion.padding(iconPadding.dp, 0.dp, 0.dp, 0.dp), proColor.value.toLong(), 0L, FontStyle.Italic, bold,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, proStyle, composer, 196656, 0, 65480,
        )
        ImageKt.Image(
            PainterResources_androidKt.painterResource(R.drawable.ic_diamond_magic_fill, composer, 6), null,
            (companion.padding(iconPadding.dp, 0.dp, 0.dp, 0.dp)).size(32.dp), null, null, 0f, null, composer, 432, 120,
        )
        // Closes the header row; the card that follows becomes the column's second child.
        composer.endNode()
        // 16dp above the card, reusing the horizontal padding value.
        val cardModifier = companion.padding(0.dp, horizontalPadding.dp, 0.dp, 0.dp).then(fillMaxWidth)
        val cardShape = RoundedCornerShape(12.dp)
        val firstColor = Color(4286054375L)
        val secondColor = Color(4280840703L)
        val thirdColor = Color(4293283839L)
        val borderBrush = Brush.Companion.horizontalGradient(listOf(firstColor, secondColor, thirdColor))
        // The border uses the same three-stop gradient as the purchase button and the selected
        // plan card.
        SurfaceKt.`Surface-T9BRK9s`(
            cardModifier, cardShape, 0L, 0L, 0f, 0f, BorderStroke(2.dp, borderBrush),
            composableContent(ComposableLambdaKt.rememberComposableLambda(1570325373, true, IndexedCardContent(subscription, 5), composer, 54)),
            composer, 14155782, 60,
        )
        // Closes the column and then the outer box, in reverse order of opening.
        composer.endNode()
        composer.endNode()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            SubscriptionStatus(subscription, modifier, nextComposer, changed or 1)
        }
    }
}

/**
 * One selectable plan row for the NORMAL screen mode: a clickable card whose 2dp border uses the
 * gradient when selected and the outline color otherwise. A best-deal badge is placed at the box's
 * top-start corner when the plan is marked best. The badge follows enhanceState.plan?.isBest,
 * while the isBest argument only goes to BillingPlanContent.
 */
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
        dirty = dirty or (if (composer.changed(isSelected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onItemClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(isBest)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 16384 else 8192)
    }
    // 9362 is 2+16+128+1024+8192: all five slots unchanged and bit 0 clear.
    if ((dirty and 0x2493) == 9362 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
        val boxModifier = modifier.then(fillMaxWidth)
        // The box is aligned top-start so the badge, emitted after the card, lands on the card's
        // upper-left corner.
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = composer.materialize(boxModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            composer.updateRememberedValue(boxHash); composer.apply(boxHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
        composer.startReplaceGroup(-135613928)
        // The handler is rebuilt when onItemClick's slot reads changed or a different enhanceState
        // instance arrives, so a tap always reports the current plan to the current callback.
        val clickChanged = ((dirty and 0x380) == 256) or composer.changedInstance(enhanceState)
        var clickHandler = composer.rememberedValue()
        if (clickChanged || clickHandler === Composer.Empty) {
            clickHandler = { onItemClick(enhanceState) }
            composer.updateRememberedValue(clickHandler)
        }
        val onClick = clickHandler as () -> Unit
        composer.endReplaceGroup()
        val companion = Modifier
        // The card starts 8dp below the box's top edge while the badge is aligned to that edge, so
        // the badge rises above the card outline.
        val cardModifier = companion.padding(0.dp, 8.dp, 0.dp, 0.dp).then(fillMaxWidth)
        val cardShape = RoundedCornerShape(12.dp)
        val border: BorderStroke
        if (isSelected) {
            val firstColor = Color(4286054375L)
            val secondColor = Color(4280840703L)
            val thirdColor = Color(4293283839L)
            val borderBrush = Brush.Companion.horizontalGradient(listOf(firstColor, secondColor, thirdColor))
            border = BorderStroke(2.dp, borderBrush)
        } else {
            border = BorderStroke(2.dp, AppColors.OUTLINE)
        }
        SurfaceKt.`Surface-o_FOJdg`(
            onClick, cardModifier, false, cardShape, 0L, 0L, 0f, 0f, border,
            null,
            composableContent(ComposableLambdaKt.rememberComposableLambda(1143403869, true, BillingPlanContent(isBest, isSelected, onItemClick, enhanceState), composer, 54)), composer, 48, 0, 756,
        )
        composer.startReplaceGroup(-135353443)
        val plan: PremiumPlan? = enhanceState.plan
        // A null plan counts as not best, so no badge and no badge node are emitted.
        if ((plan?.isBest == true)) {
            val badgeModifier: Modifier
            // When selected, the badge gets a two-stop gradient; when not selected, it gets the
            // solid outline color. Both use 16dp start padding and 9dp rounded corners.
            if (isSelected) {
                val paddedBadge = companion.padding(16.dp, 0.dp, 0.dp, 0.dp)
                val badgeStart = Color(4284668142L)
                val badgeEnd = Color(4282490360L)
                badgeModifier = paddedBadge.background(Brush.Companion.horizontalGradient(listOf(badgeStart, badgeEnd)), RoundedCornerShape(9.dp))
            } else {
                badgeModifier = (companion.padding(16.dp, 0.dp, 0.dp, 0.dp)).background(AppColors.OUTLINE, RoundedCornerShape(9.dp))
            }
            val badgePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val badgeHash = composer.compoundKeyHash
            val badgeLocals = composer.currentCompositionLocalMap
            val badgeMaterialized = composer.materialize(badgeModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(badgePolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(badgeLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != badgeHash) {
                composer.updateRememberedValue(badgeHash); composer.apply(badgeHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(badgeMaterialized, setModifier)
            val badgeLabel = StringResources_androidKt.stringResource(R.string.premium_plan_best_deal_label, composer, 0)
            val badgeStyle = (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelSmall
            val badgeColor = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onBackground
            TextKt.`Text--4IGK_g`(
                badgeLabel, companion.padding(6.dp, 2.dp), badgeColor.value.toLong(), 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, badgeStyle, composer, 0, 0, 65528,
            )
            // Closes the badge box; the outer box is closed after the replace group ends.
            composer.endNode()
        }
        composer.endReplaceGroup()
        composer.endNode()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            BillingPlanItem(enhanceState, isSelected, onItemClick, isBest, modifier, nextComposer, changed or 1)
        }
    }
}

/**
 * Paywall body. The root is a full-size box holding a column and, on top, a transparent top app
 * bar with a close button. The column holds a vertically scrolling section and then a divider and
 * the bottom area. The scrolling section has a header, a feature row except in LIMITED_DEAL mode,
 * and then either the subscription status or the plan section for the current screen mode. The
 * header is a Lottie animation in FORCE_PRO mode and a pager carousel otherwise, with the app name
 * and pro label overlaid at its bottom.
 */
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
    // Eight slots in order: uiState, onBuyClick, onCloseClick, onPolicyClick,
    // onRestorePurchaseClick, onBillingPlanItemClick, onPromotedBillingPlanChanged, modifier. The
    // last is filled with constant bits instead of being compared.
    val flags = (if ((0x180000 and changed) == 0) dirty or (if (composer.changedInstance(onPromotedBillingPlanChanged)) 1048576 else 524288) else dirty) or 0xc00000
    val resolvedModifier: Modifier?
    if ((flags and 0x492493) == 4793490 && composer.skipping) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = Modifier
        val fillMaxSize: Modifier = Modifier.fillMaxSize()
        val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
        // The root fills the screen with the theme's background color, so areas not covered by the
        // header or buttons show it.
        val rootModifier = fillMaxSize.background((composer.consume(colorSchemeLocal) as ColorScheme).background, RectangleShape)
        val topStart = Alignment.TopStart
        val rootPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
        val rootHash = composer.compoundKeyHash
        val rootLocals = composer.currentCompositionLocalMap
        val rootMaterialized = composer.materialize(rootModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(rootPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(rootLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rootHash) {
            composer.updateRememberedValue(rootHash); composer.apply(rootHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(rootMaterialized, setModifier)
        composer.startReplaceGroup(137704267)
        val trialEnabledInitial = uiState.switchOn
        // The trial toggle state is re-created whenever uiState.switchOn changes. A new
        // value from upstream therefore replaces any local toggle the user made.
        val trialChanged = composer.changed(trialEnabledInitial)
        var trialRemembered = composer.rememberedValue()
        val empty = Composer.Empty
        val structuralPolicy = structuralEqualityPolicy<Any?>()
        // The state uses structural equality, so writing a Boolean equal to the current one does
        // not invalidate the readers below.
        if (trialChanged || trialRemembered === empty) {
            trialRemembered = SnapshotStateKt.mutableStateOf(trialEnabledInitial, structuralPolicy)
            composer.updateRememberedValue(trialRemembered)
        }
        val trialEnabledState = trialRemembered as MutableState<Any?>
        composer.endReplaceGroup()
        val top = Arrangement.Top
        val start = Alignment.Start
        val outerPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
        val outerHash = composer.compoundKeyHash
        val outerLocals = composer.currentCompositionLocalMap
        // The outer column fills the whole root box; the scrolling section and the bottom area are
        // its two parts.
        val outerMaterialized = composer.materialize(fillMaxSize)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(outerPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(outerLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != outerHash) {
            composer.updateRememberedValue(outerHash); composer.apply(outerHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(outerMaterialized, setModifier)
        val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
        // The scrolling column sits below the status bar and scrolls vertically with the
        // ScrollState remembered by rememberPulseState, so its position survives recreation.
        val scrollModifier = fillMaxWidth.statusBarsPadding().withClickableBorder(rememberPulseState(composer))
        val scrollPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
        val scrollHash = composer.compoundKeyHash
        val scrollLocals = composer.currentCompositionLocalMap
        val scrollMaterialized = composer.materialize(scrollModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(scrollPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(scrollLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != scrollHash) {
            composer.updateRememberedValue(scrollHash); composer.apply(scrollHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(scrollMaterialized, setModifier)
        val forcePro = PaywallType.FORCE_PRO
        val displayType = uiState.screenMode
        // Only FORCE_PRO adds status-bar padding to the header box itself.
        val headerModifier = if (displayType == forcePro) fillMaxWidth.statusBarsPadding() else fillMaxWidth
        val headerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
        val headerHash = composer.compoundKeyHash
        val headerLocals = composer.currentCompositionLocalMap
        val headerMaterialized = composer.materialize(headerModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != headerHash) {
            composer.updateRememberedValue(headerHash); composer.apply(headerHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(headerMaterialized, setModifier)
        val boxScope = BoxScopeInstance
        if (displayType == forcePro) {
            composer.startReplaceGroup(-1406658340)
            val animationPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
            val animationHash = composer.compoundKeyHash
            val animationLocals = composer.currentCompositionLocalMap
            val animationMaterialized = composer.materialize(fillMaxSize)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(animationPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(animationLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != animationHash) {
                composer.updateRememberedValue(animationHash); composer.apply(animationHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(animationMaterialized, setModifier)
            // A null selectedService is treated as an empty string, which falls through to the
            // last branch.
            var feature = uiState.selectedService
            if (feature == null) {
                feature = ""
            }
            // The service name picks the raw Lottie resource. For example "anime" selects
            // premium_carousel_fairyai, and any unlisted value, including the empty string,
            // selects premium_carousel_super_eraser.
            val animationRes = when (feature) {
                "remove_background" -> R.raw.premium_carousel_remove_bg
                "anime" -> R.raw.premium_carousel_fairyai
                "enhance_image" -> R.raw.premium_carousel_enhance
                else -> R.raw.premium_carousel_super_eraser
            }
            composer.startReplaceGroup(1592268170)
            // The end callback is built from a constant argument only, so it is remembered without
            // keys and created once.
            var endCallback = composer.rememberedValue()
            if (endCallback === empty) {
                endCallback = IndexedLambda(26)
                composer.updateRememberedValue(endCallback)
            }
            val onAnimationEnded = endCallback as () -> Unit
            composer.endReplaceGroup()
            // changed2 of 8 leaves bit 4 clear, so AnimatedImage keeps repeat = true as passed
            // instead of its false default; the animation plays and loops.
            AnimatedImage(animationRes, true, onAnimationEnded, null, true, composer, 25008, 8)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1406222883)
            // Every mode other than FORCE_PRO shows the pager carousel as the header.
            Carousel(null, composer, 0)
            composer.endReplaceGroup()
        }
        // The title row is aligned to the header box's bottom center with 24dp below it, so it is
        // drawn over the lower part of the animation or carousel.
        val titleAligned = with(boxScope) { companion.align(Alignment.BottomCenter) }
        val titleBottomPadding = 24f
        val sectionSpacing = titleBottomPadding
        val titleModifier = titleAligned.padding(0.dp, 0.dp, 0.dp, titleBottomPadding.dp)
        val centerVertically = Alignment.CenterVertically
        val titlePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
        val titleHash = composer.compoundKeyHash
        val titleLocals = composer.currentCompositionLocalMap
        val titleMaterialized = composer.materialize(titleModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(titlePolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(titleLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != titleHash) {
            composer.updateRememberedValue(titleHash); composer.apply(titleHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(titleMaterialized, setModifier)
        val appName = StringResources_androidKt.stringResource(com.karumi.dexter.R.string.app_name, composer, 0)
        val appNameColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
        val typographyLocal = TypographyKt.getLocalTypography()
        val appNameStyle = (composer.consume(typographyLocal) as Typography).headlineSmall
        TextKt.`Text--4IGK_g`(
            appName, null, appNameColor.value.toLong(), 0L, null, FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            appNameStyle, composer, 196608, 0, 65498,
        )
        val proLabel = StringResources_androidKt.stringResource(R.string.premium_plan_label_pro, composer, 0)
        val proColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
        val proStyle = (composer.consume(typographyLocal) as Typography).headlineSmall
        val bold = FontWeight.Bold
        val iconPadding = 4f
        TextKt.`Text--4IGK_g`(
            proLabel, companion.padding(iconPadding.dp, 0.dp, 0.dp, 0.dp), proColor.value.toLong(), 0L, FontStyle.Italic, bold,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, proStyle, composer, 196656, 0, 65480,
        )
        ImageKt.Image(
            PainterResources_androidKt.painterResource(R.drawable.ic_diamond_magic_fill, composer, 6), null,
            (companion.padding(iconPadding.dp, 0.dp, 0.dp, 0.dp)).size(32.dp), null, null, 0f, null, composer, 432, 120,
        )
        // Closes the title row and then the header box; the rest of the scrolling section follows
        // the header.
        composer.endNode()
        composer.endNode()
        composer.startReplaceGroup(1952075152)
        // The horizontal feature row appears in every mode except LIMITED_DEAL.
        if (displayType != PaywallType.LIMITED_DEAL) {
            LoadingButton(null, composer, 0)
        }
        composer.endReplaceGroup()
        val subscription = uiState.subscription
        // An enabled subscription replaces the whole plan section with SubscriptionStatus. A
        // present but disabled subscription is handled like none.
        if (subscription != null && subscription.enabled) {
            composer.startReplaceGroup(384950041)
            SubscriptionStatus(subscription, companion.statusBarsPadding(), composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(385241627)
            val listPadding = 16f
            // A 16dp gap above whichever plan section follows.
            SpacerKt.Spacer(companion.height(listPadding.dp), composer, 0)
            // Each screen mode gets its own replace group. A value outside the four handled modes
            // closes its group and then throws NoWhenBranchMatchedException.
            when (displayType) {
                PaywallType.LIMITED_DEAL -> {
                    composer.startReplaceGroup(386884162)
                    val promoted = uiState.promotedBillingPlan
                    // LIMITED_DEAL shows content only when a promoted plan exists. The deal end
                    // time, title, subtitle and plan are passed along with a remembered constant
                    // action.
                    if (promoted != null) {
                        composer.startReplaceGroup(1952158348)
                        var dealRemembered = composer.rememberedValue()
                        if (dealRemembered === empty) {
                            dealRemembered = IndexedLambda(26)
                            composer.updateRememberedValue(dealRemembered)
                        }
                        val onDealAction = dealRemembered as () -> Unit
                        composer.endReplaceGroup()
                        PremiumWidgets.limitedDealContent(
                            uiState.limitedDealEndTime, uiState.limitedDealTitle, uiState.limitedDealSubtitle,
                            promoted, onDealAction, null, composer, 24576,
                        )
                    }
                    composer.endReplaceGroup()
                }
                // POPUP and FORCE_PRO share one path: a PlanCard for the promoted plan, plus a
                // bottom sheet listing plans that opens from PlanCard's view-more action. Nothing
                // is shown when no promoted plan exists.
                PaywallType.POPUP, PaywallType.FORCE_PRO -> {
                    composer.startReplaceGroup(385363860)
                    val promoted = uiState.promotedBillingPlan
                    if (promoted != null) {
                        composer.startReplaceGroup(1617278059)
                        var plansRemembered = composer.rememberedValue()
                        if (plansRemembered === empty) {
                            // Whether the sheet is open is remembered without keys, so it survives
                            // recompositions but starts false whenever this group enters
                            // composition again.
                            plansRemembered = SnapshotStateKt.mutableStateOf(false, structuralPolicy)
                            composer.updateRememberedValue(plansRemembered)
                        }
                        val showPlansState = plansRemembered as MutableState<Any?>
                        composer.endReplaceGroup()
                        // Reading the toggle value here subscribes this scope, so a switch change
                        // recomposes PremiumContent and passes the new value down to PlanCard and
                        // the purchase buttons.
                        val trialEnabled = trialEnabledState.value as Boolean
                        // POPUP adds status-bar padding to the plan card; FORCE_PRO already gets
                        // it from the header box.
                        val planModifier = if (displayType == PaywallType.POPUP) companion.statusBarsPadding() else companion
                        composer.startReplaceGroup(1617284580)
                        var viewMoreRemembered = composer.rememberedValue()
                        if (viewMoreRemembered === empty) {
                            // The open and close handlers only write the remembered state, so they
                            // capture nothing that changes and are created once.
                            viewMoreRemembered = { showPlansState.value = true }
                            composer.updateRememberedValue(viewMoreRemembered)
                        }
                        val onViewMoreClick = viewMoreRemembered as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1617292418)
                        // The checked handler is rebuilt when the trial state object changes,
                        // which happens when uiState.switchOn changes and a new state is created
                        // above. Otherwise the switch would keep writing into the state that was
                        // dropped.
                        val trialStateChanged = composer.changed(trialEnabledState)
                        var checkedRemembered = composer.rememberedValue()
                        if (trialStateChanged || checkedRemembered === empty) {
                            checkedRemembered = { checked: Boolean -> trialEnabledState.value = checked }
                            composer.updateRememberedValue(checkedRemembered)
                        }
                        val onCheckedChange = checkedRemembered as (Boolean) -> Unit
                        composer.endReplaceGroup()
                        // The trial toggle value goes in as PlanCard's isPremium argument and
                        // drives its switch, while uiState.toggleFreeTrialEnabled decides whether
                        // the switch row is shown at all.
                        PlanCard(
                            trialEnabled, uiState.toggleFreeTrialEnabled, promoted, onViewMoreClick, onCheckedChange,
                            planModifier, composer, 3072,
                        )
                        composer.startReplaceGroup(1952123601)
                        // The sheet exists only while the flag is true; its dismiss handler sets
                        // the flag back to false, which removes the sheet on the next
                        // recomposition.
                        if (showPlansState.value as Boolean) {
                            composer.startReplaceGroup(1617310949)
                            var dismissRemembered = composer.rememberedValue()
                            if (dismissRemembered === empty) {
                                dismissRemembered = { showPlansState.value = false }
                                composer.updateRememberedValue(dismissRemembered)
                            }
                            val onDismiss = dismissRemembered as () -> Unit
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(1617314081)
                            // The wrapper is rebuilt only when onPromotedBillingPlanChanged's slot
                            // (bits 19-21) reads changed, i.e. 1048576.
                            val promotedChanged = (flags and 0x380000) == 1048576
                            var planClickRemembered = composer.rememberedValue()
                            if (promotedChanged || planClickRemembered === empty) {
                                planClickRemembered = { plan: EnhanceState -> onPromotedBillingPlanChanged(plan) }
                                composer.updateRememberedValue(planClickRemembered)
                            }
                            val onPlanClick = planClickRemembered as (EnhanceState) -> Unit
                            composer.endReplaceGroup()
                            // (flags and 0xe) forwards uiState's slot unchanged, since uiState is
                            // the first parameter of both functions.
                            PremiumDialog(uiState, onDismiss, onPlanClick, composer, (flags and 0xe) or 0x30)
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                }
                PaywallType.NORMAL -> {
                    composer.startReplaceGroup(387530450)
                    val plans = uiState.billingPlans
                    // With a null plan list the section stays empty apart from the surrounding
                    // spacers.
                    if (plans != null) {
                        for (plan in plans) {
                            // A row is marked selected when its productId equals the selected
                            // plan's. For example, with plans A, B and C and B selected, only B's
                            // card gets the gradient border. isBest is always false here.
                            val selected = uiState.selectedBillingPlan
                            BillingPlanItem(
                                plan, selected?.productId == plan.productId, onBillingPlanItemClick, false,
                                companion.padding(listPadding.dp, 2.dp, listPadding.dp, 0.dp), composer,
                                ((flags shr 9) and 0x380) or 0xc00,
                            )
                        }
                    }
                    composer.endReplaceGroup()
                }
                else -> {
                    composer.startReplaceGroup(1952092354)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
            }
            // A 24dp gap closes every plan section, reusing the title's bottom padding value.
            SpacerKt.Spacer(companion.height(sectionSpacing.dp), composer, 0)
            composer.endReplaceGroup()
        }
        // Closes the scrolling column; the divider and bottom area that follow do not scroll with
        // it.
        composer.endNode()
        // A 1dp divider in the outline color separates the scrolling section from the bottom area.
        DividerKt.`HorizontalDivider-9IZ8Weo`(null, 1f, AppColors.OUTLINE.value.toLong(), composer, 48, 1)
        // Without an enabled subscription the full purchase area is shown; with one, only the
        // policy footer remains, padded above the navigation bar.
        if (!(subscription?.enabled == true)) {
            composer.startReplaceGroup(-1780093096)
            val trialEnabled = trialEnabledState.value as Boolean
            composer.startReplaceGroup(-57418476)
            // The buy action is rebuilt when a new uiState instance arrives, when onBuyClick's
            // slot reads changed (32), or when the trial state object is replaced. It receives
            // uiState, onBuyClick and the trial state object itself rather than its current value.
            val buyChanged = composer.changedInstance(uiState) or ((flags and 0x70) == 32) or composer.changed(trialEnabledState)
            var buyRemembered = composer.rememberedValue()
            if (buyChanged || buyRemembered === empty) {
                buyRemembered = ActionLambda(uiState, onBuyClick, trialEnabledState, 8)
                composer.updateRememberedValue(buyRemembered)
            }
            val onBuy = buyRemembered as () -> Unit
            composer.endReplaceGroup()
            PlanPurchaseButtons(
                trialEnabled, uiState.selectedBillingPlan, onBuy, onPolicyClick, onRestorePurchaseClick, null, composer,
                flags and 0xfc00,
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1779586091)
            PolicyFooter(
                onPolicyClick, onRestorePurchaseClick,
                (companion.padding(0.dp, 0.dp, 0.dp, 8.dp)).navigationBarsPadding(), composer,
                (flags shr 9) and 0x7e,
            )
            composer.endReplaceGroup()
        }
        // Closes the outer column; the top app bar is emitted next as a direct child of the root
        // box.
        composer.endNode()
        val topBarTitle: (Composer, Int) -> Unit = composableContent(ScreenSingletons.TOP_BAR_TITLE)
        val closeIcon: (Composer, Int) -> Unit = composableContent(ComposableLambdaKt.rememberComposableLambda(-708464354, true, BackButtonContent(onCloseClick, 10), composer, 54))
        // Emitted last in the root box, so it is drawn over the header. Its container color is
        // transparent, so the header shows through behind the title and the close button that
        // calls onCloseClick.
        AppBarKt.`TopAppBar-GHTll3U`(
            topBarTitle, null, closeIcon, null, 0f, null, TopAppBarDefaults.INSTANCE.`topAppBarColors-zjMxDiM`(Color.Transparent.value.toLong(), 0L, 0L, 0L, 0L, composer, 6, 30),
            null, composer, 390, 186,
        )
        composer.endNode()
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            PremiumContent(
                uiState, onBuyClick, onCloseClick, onPolicyClick, onRestorePurchaseClick, onBillingPlanItemClick,
                onPromotedBillingPlanChanged, resolvedModifier, nextComposer, changed or 1,
            )
        }
    }
}

/**
 * A modal bottom sheet whose content is DialogContent(uiState, onDismissRequest,
 * onBillingPlanItemClick, 4). The sheet state is created with skipPartiallyExpanded set, so it
 * opens fully expanded. The scrim is black and the drag handle is a shared singleton.
 */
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
    // 146 is 2+16+128: all three slots unchanged and bit 0 clear.
    if ((dirty and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        ModalBottomSheetKt.`ModalBottomSheet-dYc4hso`(
            onDismissRequest, null, ModalBottomSheetKt.rememberModalBottomSheetState(true, null, composer, 6, 2), 0f, null, Color.Black.value.toLong(),
            0L, 0f, 0L, null, composableContent(DialogSingletons.DRAG_HANDLE), null,
            composableContent(ComposableLambdaKt.rememberComposableLambda(1359835334, true, DialogContent(uiState, onDismissRequest, onBillingPlanItemClick, 4), composer, 54)),
            composer, ((dirty shr 3) and 0xe) or 0x30000, 384, 3034,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            PremiumDialog(uiState, onDismissRequest, onBillingPlanItemClick, nextComposer, changed or 1)
        }
    }
}

/**
 * A 120x66dp feature tile: background in bgColor, a 1dp border in textColor and 10dp inner
 * horizontal padding. It shows an 18dp icon above a row holding bold text and an optional 14dp
 * trailing icon. textColor and bgColor are packed Color values turned back into Color through
 * toULong. The text itself uses the theme's onBackground, so textColor only colors the border.
 */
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
        dirty = dirty or (if (composer.changed(textColor)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(bgColor)) 2048 else 1024)
    }
    var flags = dirty or 0x6000
    // Bit 5 of changed2 marks painter2 as defaulted. In that case its slot gets constant bits
    // here, and the body later replaces it with null, so no trailing icon is drawn even if a
    // painter was passed.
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
    if ((flags and 0x12493) == 74898 && composer.skipping) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = Modifier
        trailingPainter = if (trailingDefault != 0) null else trailingPainter
        val sizedModifier = (companion.width(120.dp)).height(66.dp)
        val cornerRadius = 16f
        // Order matters: size first, then the rounded background, then the border over it, and the
        // padding last, so the padding only moves the content inward.
        val cardModifier = ((sizedModifier.background(Color(bgColor.toULong()), RoundedCornerShape(cornerRadius.dp))).border(1.dp, Color(textColor.toULong()), RoundedCornerShape(cornerRadius.dp))).padding(10.dp, 0.dp)
        // Children are stacked vertically centered within the 66dp height and aligned to the
        // start.
        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.Start, composer, 6)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materialize(cardModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash); composer.apply(columnHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
        ImageKt.Image(
            painter, null, companion.size(18.dp), null, null, 0f, null, composer, (flags and 0xe) or 0x1b0, 120,
        )
        val rowModifier = companion.padding(0.dp, 6.dp, 0.dp, 0.dp).then(Modifier.fillMaxWidth())
        val centerVertically = Alignment.CenterVertically
        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(rowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            composer.updateRememberedValue(rowHash); composer.apply(rowHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
        val textStyle = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodySmall
        val bold = FontWeight.Bold
        TextKt.`Text--4IGK_g`(
            text, null, ((composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onBackground).value.toLong(), 0L, null, bold,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, ((flags shr 3) and 0xe) or 0x30000,
            0, 65498,
        )
        composer.startReplaceGroup(1139738380)
        // The trailing icon node exists only when a painter is left after the default handling
        // above; its replace group keeps the row's slots aligned whether or not it is present.
        if (trailingPainter != null) {
            ImageKt.Image(
                trailingPainter, null, (companion.padding(4.dp, 0.dp, 0.dp, 0.dp)).size(14.dp), null, null, 0f, null,
                composer, ((flags shr 15) and 0xe) or 0x1b0, 120,
            )
        }
        composer.endReplaceGroup()
        // Closes the text row and then the tile column.
        composer.endNode()
        composer.endNode()
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            FeatureCard(
                painter, text, textColor, bgColor, resolvedModifier, trailingPainter, nextComposer, changed or 1,
                changed2,
            )
        }
    }
}

/**
 * A horizontal lazy row of feature items built from FeatureListContent(5), with 16dp horizontal
 * content padding and 6dp spacing between items. A FeatureAutoScroll effect receives the row's
 * list state. The modifier is always the empty Modifier.
 */
fun LoadingButton(modifier: Modifier?, composer: Composer, changed: Int) {
    composer.startRestartGroup(114229199)
    // OR-ing 6 sets both bits of the only slot, so (flags and 3) == 2 reduces to bit 0 being
    // clear: the body is skipped on every recomposition that is not forced.
    val flags = changed or 6
    val resolvedModifier: Modifier?
    if ((flags and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        resolvedModifier = Modifier
        // The list state starts at item 0 with offset 0 and is remembered, so scroll progress
        // survives recompositions.
        val listState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3)
        val effectKey = Unit
        composer.startReplaceGroup(-414612250)
        val listStateChanged = composer.changed(listState)
        var effectRemembered = composer.rememberedValue()
        val empty = Composer.Empty
        if (listStateChanged || effectRemembered === empty) {
            effectRemembered = FeatureAutoScroll(listState, null)
            composer.updateRememberedValue(effectRemembered)
        }
        val effect = effectRemembered
        composer.endReplaceGroup()
        // The effect is keyed on Unit, so it launches once when this function enters composition
        // and is cancelled when it leaves. A rebuilt effect object does not restart it.
        EffectsKt.LaunchedEffect(effectKey, effect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 6)
        val contentPadding = PaddingValues(16.dp, 0.dp)
        val arrangement = Arrangement.spacedBy(6.dp)
        composer.startReplaceGroup(-414601537)
        var contentRemembered = composer.rememberedValue()
        // The item content is built from a constant argument only, so it is remembered once
        // without keys.
        if (contentRemembered === empty) {
            contentRemembered = FeatureListContent(5)
            composer.updateRememberedValue(contentRemembered)
        }
        val listContent = contentRemembered as Function1<*, *>
        composer.endReplaceGroup()
        LazyDslKt.LazyRow(
            resolvedModifier, listState, contentPadding, false, arrangement, null, null, false, listContent as (LazyListScope) -> Unit, composer,
            (flags and 0xe) or 0x6006180, 232,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            LoadingButton(resolvedModifier, nextComposer, changed or 1)
        }
    }
}

/**
 * A plan card block: a card with a 2dp gradient border whose content is
 * PlanCardContent(onVieMoreClick, enhanceState, isPremium), a best-deal badge when the plan is
 * marked best, and, when showFreeTrial is set, a row with a label and a switch. The switch's
 * checked value is isPremium and its changes go to onCheckedChange, so the caller owns the toggle
 * state.
 */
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
        dirty = (if (composer.changed(isPremium)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(showFreeTrial)) 32 else 16)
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
    // 74898 is the sum of the six unchanged slot values; any changed parameter or a set bit 0 runs
    // the body.
    if ((0x12493 and dirty) == 74898 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
        val outerModifier = modifier.then(fillMaxWidth)
        val horizontalPadding = 16f
        // The caller's modifier comes first, then full width, then 16dp side padding, so the
        // caller can add outer spacing such as status-bar padding.
        val paddedModifier = outerModifier.padding(horizontalPadding.dp, 0.dp)
        val center = Alignment.Center
        val outerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
        val outerHash = composer.compoundKeyHash
        val outerLocals = composer.currentCompositionLocalMap
        val outerMaterialized = composer.materialize(paddedModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(outerPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(outerLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != outerHash) {
            composer.updateRememberedValue(outerHash); composer.apply(outerHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(outerMaterialized, setModifier)
        val companion = Modifier
        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materialize(fillMaxWidth)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash); composer.apply(columnHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
        // The card and badge share a top-start box, so the badge sits over the card's upper-left
        // corner, while the card is pushed 8dp down.
        val cardBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val cardBoxHash = composer.compoundKeyHash
        val cardBoxLocals = composer.currentCompositionLocalMap
        val cardBoxMaterialized = composer.materialize(fillMaxWidth)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(cardBoxPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(cardBoxLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != cardBoxHash) {
            composer.updateRememberedValue(cardBoxHash); composer.apply(cardBoxHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(cardBoxMaterialized, setModifier)
        val cardModifier = companion.padding(0.dp, 8.dp, 0.dp, 0.dp).then(fillMaxWidth)
        val mediumSpacing = 12f
        val cardShape = RoundedCornerShape(mediumSpacing.dp)
        val borderWidth = 2f
        val firstColor = Color(4286054375L)
        val secondColor = Color(4280840703L)
        val thirdColor = Color(4293283839L)
        val borderBrush = Brush.Companion.horizontalGradient(listOf(firstColor, secondColor, thirdColor))
        SurfaceKt.`Surface-T9BRK9s`(
            cardModifier, cardShape, 0L, 0L, 0f, 0f, BorderStroke(borderWidth.dp, borderBrush),
            composableContent(ComposableLambdaKt.rememberComposableLambda(-914626404, true, PlanCardContent(onVieMoreClick, enhanceState, isPremium), composer, 54)),
            composer, 14155782, 60,
        )
        composer.startReplaceGroup(-55217243)
        val plan: PremiumPlan? = enhanceState.plan
        // Unlike BillingPlanItem, the badge here always uses the gradient, since this card has no
        // unselected state; a null plan means no badge.
        if ((plan?.isBest == true)) {
            val paddedBadge = companion.padding(horizontalPadding.dp, 0.dp, 0.dp, 0.dp)
            val badgeStart = Color(4284668142L)
            val badgeEnd = Color(4282490360L)
            val badgeModifier = paddedBadge.background(Brush.Companion.horizontalGradient(listOf(badgeStart, badgeEnd)), RoundedCornerShape(9.dp))
            val badgePolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
            val badgeHash = composer.compoundKeyHash
            val badgeLocals = composer.currentCompositionLocalMap
            val badgeMaterialized = composer.materialize(badgeModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(badgePolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(badgeLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != badgeHash) {
                composer.updateRememberedValue(badgeHash); composer.apply(badgeHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(badgeMaterialized, setModifier)
            val badgeLabel = StringResources_androidKt.stringResource(R.string.premium_plan_best_deal_label, composer, 0)
            val badgeStyle = (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelSmall
            val badgeColor = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onBackground
            TextKt.`Text--4IGK_g`(
                badgeLabel, companion.padding(6.dp, borderWidth.dp), badgeColor.value.toLong(), 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, badgeStyle, composer, 0, 0, 65528,
            )
            composer.endNode()
        }
        composer.endReplaceGroup()
        // Closes the card box; the optional trial row becomes the column's next child.
        composer.endNode()
        composer.startReplaceGroup(675518121)
        if (showFreeTrial) {
            val centerVertically = Alignment.CenterVertically
            // 12dp above the row and 16dp on each side.
            val trialModifier = (companion.padding(0.dp, mediumSpacing.dp, 0.dp, 0.dp).then(fillMaxWidth)).padding(horizontalPadding.dp, 0.dp)
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(trialModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash); composer.apply(rowHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
            val trialLabel = StringResources_androidKt.stringResource(R.string.premium_plan_enable_free_trial, composer, 0)
            val trialStyle = (composer.consume(TypographyKt.getLocalTypography()) as Typography).titleMedium
            val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
            val trialColor = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
            TextKt.`Text--4IGK_g`(
                trialLabel, with(RowScopeInstance) { companion.weight(1f, true) }, trialColor.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, trialStyle, composer, 0, 0, 65528,
            )
            // Checked colors use the app's switch track with the theme's onPrimary thumb and no
            // border; unchecked colors come from the outline and surfaceContainerHighest roles.
            // Each disabled color is its role at alpha 1, 0.12 or 0.38 composited over surface, so
            // it is opaque.
            val checkedTrack = AppColors.SWITCH_TRACK
            val checkedThumb = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onPrimary
            val transparent = Color.Transparent
            val checkedIcon = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onPrimaryContainer
            val uncheckedThumb = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).outline
            val uncheckedTrack = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).surfaceContainerHighest
            val uncheckedBorder = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).outline
            val uncheckedIcon = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).surfaceContainerHighest
            val disabledCheckedThumb = (((composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).surface).copy(alpha = 1f)).compositeOver((composer.consume(colorSchemeLocal) as ColorScheme).surface)
            val disabledCheckedTrack = (((composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurface).copy(alpha = 0.12f)).compositeOver((composer.consume(colorSchemeLocal) as ColorScheme).surface)
            val disabledCheckedIcon = (((composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurface).copy(alpha = 0.38f)).compositeOver((composer.consume(colorSchemeLocal) as ColorScheme).surface)
            val disabledUncheckedThumb = (((composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurface).copy(alpha = 0.38f)).compositeOver((composer.consume(colorSchemeLocal) as ColorScheme).surface)
            val disabledUncheckedTrack = (((composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).surfaceContainerHighest).copy(alpha = 0.12f)).compositeOver((composer.consume(colorSchemeLocal) as ColorScheme).surface)
            val disabledUncheckedBorder = (((composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurface).copy(alpha = 0.12f)).compositeOver((composer.consume(colorSchemeLocal) as ColorScheme).surface)
            val disabledUncheckedIcon = (((composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).surfaceContainerHighest).copy(alpha = 0.38f)).compositeOver((composer.consume(colorSchemeLocal) as ColorScheme).surface)
            SwitchKt.Switch(
                isPremium, onCheckedChange, null, null, false,
                SwitchColors(
                    checkedThumb, checkedTrack, transparent, checkedIcon, uncheckedThumb, uncheckedTrack,
                    uncheckedBorder, uncheckedIcon, disabledCheckedThumb, disabledCheckedTrack, transparent,
                    disabledCheckedIcon, disabledUncheckedThumb, disabledUncheckedTrack, disabledUncheckedBorder,
                    disabledUncheckedIcon,
                ),
                null, composer, (dirty and 0xe) or ((dirty shr 9) and 0x70), 92,
            )
            composer.endNode()
        }
        composer.endReplaceGroup()
        // Closes the column and then the outer box.
        composer.endNode()
        composer.endNode()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            PlanCard(
                isPremium, showFreeTrial, enhanceState, onVieMoreClick, onCheckedChange, modifier, nextComposer,
                changed or 1,
            )
        }
    }
}

/**
 * A tappable surface with 12dp rounded corners that calls onDismiss when tapped, with
 * TextContent(text, 1) as its content. It differs from WarningDialog only in its group keys and
 * the TextContent index.
 */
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
    // 146 is 2+16+128: text, onDismiss and modifier all unchanged, with bit 0 clear.
    if ((dirty and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        SurfaceKt.`Surface-o_FOJdg`(
            onDismiss, modifier, false, RoundedCornerShape(12.dp), 0L, 0L, 0f, 0f, null,
            null,
            composableContent(ComposableLambdaKt.rememberComposableLambda(1691101583, true, TextContent(text, 1), composer, 54)), composer, (dirty shr 3) and 0x7e, 0, 1012,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            InfoDialog(text, onDismiss, modifier, nextComposer, changed or 1)
        }
    }
}

/**
 * The same tappable rounded surface as InfoDialog, but its content is TextContent(text, 2).
 */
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
    if ((dirty and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        SurfaceKt.`Surface-o_FOJdg`(
            onDismiss, modifier, false, RoundedCornerShape(12.dp), 0L, 0L, 0f, 0f, null,
            null,
            composableContent(ComposableLambdaKt.rememberComposableLambda(-436548053, true, TextContent(text, 2), composer, 54)), composer, (dirty shr 3) and 0x7e, 0, 1012,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            WarningDialog(text, onDismiss, modifier, nextComposer, changed or 1)
        }
    }
}

/**
 * Builds a TargetBasedAnimation from a spec, a converter and start and target values. The initial
 * velocity is given in value form and turned into an AnimationVector through the converter's
 * convertToVector, so the converter must accept that value.
 */
fun createViewModel(
    animationSpec: VectorizedAnimationSpec<AnimationVector>,
    converter: TwoWayConverter<Any?, AnimationVector>,
    initialValue: Any?,
    targetValue: Any?,
    initialVelocity: Any?,
): TargetBasedAnimation<Any?, AnimationVector> = TargetBasedAnimation(
    animationSpec, converter, initialValue, targetValue,
    converter.convertToVector.invoke(initialVelocity) as AnimationVector,
)

/**
 * A centered row of two white text buttons, one calling onPolicyClick and one calling
 * onRestorePurchaseClick, with their labels coming from shared singletons. A 2dp white dot
 * separates the two buttons. The row takes the caller's modifier and then full width.
 */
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
    // 146 covers the three slots unchanged with bit 0 clear.
    if ((flags and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val rowModifier = modifier.then(Modifier.fillMaxWidth())
        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically, composer, 54)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(rowModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            composer.updateRememberedValue(rowHash); composer.apply(rowHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
        val white = Color.White
        // textButtonColors is given only the white content color, so the other colors keep their
        // defaults. (flags and 0xe) forwards onPolicyClick's slot to the button's onClick.
        ButtonKt.TextButton(
            onPolicyClick, null, false, null, ButtonDefaults.INSTANCE.`textButtonColors-ro_MJ88`(0L, white.value.toLong(), 0L, 0L, composer, 0, 13), null, null, null, null,
            composableContent(ScreenSingletons.POLICY_LABEL), composer, (flags and 0xe) or 0x30000000, 494,
        )
        BoxKt.Box((Modifier.size(2.dp)).background(white, CircleShape), composer, 0)
        ButtonKt.TextButton(
            onRestorePurchaseClick, null, false, null, ButtonDefaults.INSTANCE.`textButtonColors-ro_MJ88`(0L, white.value.toLong(), 0L, 0L, composer, 0, 13), null, null,
            null, null, composableContent(ScreenSingletons.RESTORE_LABEL), composer, ((flags shr 3) and 0xe) or 0x30000000, 494,
        )
        composer.endNode()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            PolicyFooter(onPolicyClick, onRestorePurchaseClick, modifier, nextComposer, changed or 1)
        }
    }
}

/**
 * Shows a Lottie animation loaded from the raw resource id given as index, cropped to fill the box
 * and centered. A vertical gradient is laid over it, from almost transparent at the top to opaque
 * black at the bottom. When playing, progress comes from an animation state. Otherwise a
 * remembered float state fixed at 0 is used, so the first frame stays on screen.
 */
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
        dirty = (if (composer.changed(index)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(playing)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onAnimationEnded)) 256 else 128)
    }
    // The modifier slot gets constant bits instead of a comparison.
    var flags = dirty or 0xc00
    // Bit 4 of changed2 marks repeat as defaulted: its slot is set to constant bits here, and the
    // body replaces the value with false.
    val repeatDefault = changed2 and 0x10
    if (repeatDefault != 0) {
        flags = dirty or 0x6c00
    } else if ((changed and 0x6000) == 0) {
        flags = flags or (if (composer.changed(repeat)) 16384 else 8192)
    }
    var resolvedRepeat = repeat
    val resolvedModifier: Modifier?
    if ((flags and 0x2493) == 9362 && composer.skipping) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = Modifier
        if (repeatDefault != 0) {
            resolvedRepeat = false
        }
        // The composition loads asynchronously, so it reads null at first and the animation draws
        // nothing until it arrives.
        val compositionResult = RememberLottieCompositionKt.rememberLottieComposition(LottieCompositionSpec.RawRes(index), null, null, null, null, null, composer, 0, 62)
        val empty = Composer.Empty
        val progress: Any?
        if (playing) {
            composer.startReplaceGroup(515280100)
            // Iterations are Int.MAX_VALUE when repeating and 1 otherwise. For example, a call
            // with repeat defaulted plays through once and stops.
            progress = AnimateLottieCompositionAsStateKt.animateLottieCompositionAsState(
                compositionResult.value as LottieComposition?, false, false, false, null, 0f, if (resolvedRepeat) Int.MAX_VALUE else 1, null, false, false,
                composer, 0, 958,
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(515459683)
            // The nested replace group keeps the not-playing branch's remembered float state in
            // its own group, apart from the playing branch's slots.
            composer.startReplaceGroup(-676108625)
            var storedProgress = composer.rememberedValue()
            if (storedProgress === empty) {
                storedProgress = mutableFloatStateOf(0f)
                composer.updateRememberedValue(storedProgress)
            }
            progress = storedProgress as ParcelableSnapshotMutableFloatState
            composer.endReplaceGroup()
            composer.endReplaceGroup()
        }
        val fillMaxSize: Modifier = Modifier.fillMaxSize()
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = composer.materialize(fillMaxSize)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            composer.updateRememberedValue(boxHash); composer.apply(boxHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)
        val composition = compositionResult.value as LottieComposition?
        composer.startReplaceGroup(-428706159)
        // The progress provider is rebuilt when onAnimationEnded's slot reads changed (256) or the
        // progress object differs. Toggling playing swaps between the animation state and the
        // fixed state, so it always rebuilds the provider.
        val progressChanged = ((flags and 0x380) == 256) or composer.changed(progress)
        var progressRemembered = composer.rememberedValue()
        if (progressChanged || progressRemembered === empty) {
            progressRemembered = AnimationEndLambda(25, onAnimationEnded, progress)
            composer.updateRememberedValue(progressRemembered)
        }
        // Passed to LottieAnimation as a lambda, so progress is read while drawing rather than
        // during composition.
        val progressProvider = progressRemembered as () -> Any?
        composer.endReplaceGroup()
        val crop = ContentScale.Crop
        LottieAnimationKt.LottieAnimation(
            composition, progressProvider as () -> Float, fillMaxSize, false, false, false, null, false, null, Alignment.Center, crop, false, false,
            null, null, false, composer, 384, 6, 49728,
        )
        val black = Color.Black
        // Five stops spread evenly from top to bottom: alpha 0.02, 0.1, 0.2, 0.51, then fully
        // opaque black.
        val fadeColors = listOf(
            black.copy(alpha = 0.02f),
            black.copy(alpha = 0.1f),
            black.copy(alpha = 0.2f),
            black.copy(alpha = 0.51f),
            black,
        )
        // Emitted after the animation in the same box, so the gradient is drawn over it, darkening
        // the lower part where titles are overlaid.
        SpacerKt.Spacer(fillMaxSize.background(Brush.Companion.verticalGradient(fadeColors), RectangleShape), composer, 0)
        composer.endNode()
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            AnimatedImage(
                index, playing, onAnimationEnded, resolvedModifier, resolvedRepeat, nextComposer, changed or 1,
                changed2,
            )
        }
    }
}

/**
 * A horizontal pager sized to 40% of the screen height and filling the width. It starts at page
 * 500 and takes its page count from IndexedLambda(19). Each page's content is CarouselPageContent,
 * which receives the pager state and a coroutine scope tied to this composition.
 */
fun Carousel(modifier: Modifier?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1682954032)
    val resolvedModifier: Modifier?
    if (((changed or 6) and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        val companion = Modifier
        val configuration = composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()) as Configuration
        composer.startReplaceGroup(500370749)
        var heightRemembered = composer.rememberedValue()
        val empty = Composer.Empty
        // The height is computed once and remembered without keys. For example, a screenHeightDp
        // of 800 gives 320dp, and a later configuration change does not recompute it.
        if (heightRemembered === empty) {
            val height = configuration.screenHeightDp * 0.4f
            heightRemembered = Dp(height)
            composer.updateRememberedValue(heightRemembered)
        }
        val carouselHeight = (heightRemembered as Dp).value
        composer.endReplaceGroup()
        composer.startReplaceGroup(500380373)
        var pageCountRemembered = composer.rememberedValue()
        if (pageCountRemembered === empty) {
            pageCountRemembered = IndexedLambda(19)
            composer.updateRememberedValue(pageCountRemembered)
        }
        val pageCount = pageCountRemembered as () -> Any?
        composer.endReplaceGroup()
        // rememberPagerState is given initial page 500, offset fraction 0 and the remembered
        // page-count provider.
        val pagerState = PagerStateKt.rememberPagerState(500, 0f, pageCount as () -> Int, composer, 390, 2)
        var scopeRemembered = composer.rememberedValue()
        // The scope is held by a CompositionScopedCoroutineScopeCanceller that is stored in the
        // slot table, so jobs launched in it are cancelled when this function leaves composition.
        if (scopeRemembered === empty) {
            val coroutineScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            val holder = CompositionScopedCoroutineScopeCanceller(coroutineScope)
            composer.updateRememberedValue(holder)
            scopeRemembered = holder
        }
        val pagerScope = (scopeRemembered as CompositionScopedCoroutineScopeCanceller).coroutineScope
        val boxModifier = Modifier.fillMaxWidth().height(carouselHeight.dp)
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = composer.materialize(boxModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            composer.updateRememberedValue(boxHash); composer.apply(boxHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)
        // The pager fills the sized box; its page content lambda is remembered under a fixed key
        // and is refreshed with the current pager state and scope.
        PagerKt.`HorizontalPager-oI3XNZo`(
            pagerState, Modifier.fillMaxSize(), null, null, 0, 0f, null, null, false, false, null, null, null,
            composableContent(ComposableLambdaKt.rememberComposableLambda(1592331000, true, CarouselPageContent(1, pagerState, pagerScope), composer, 54)),
            composer, 48, 3072, 8188,
        )
        composer.endNode()
        resolvedModifier = companion
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            Carousel(resolvedModifier, nextComposer, changed or 1)
        }
    }
}

/**
 * A circular avatar with the app's avatar background and a 1dp white border, showing initials
 * derived from text through TextContent(initials, 3). The initials are remembered and recomputed
 * only when text's slot reads changed.
 */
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
    // 18 is 2+16: text and modifier unchanged with bit 0 clear.
    if ((dirty and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceGroup(138453923)
        // True only when text's slot holds 4 (changed); an unchanged name reuses the stored
        // initials.
        val textChanged = (dirty and 0xe) == 4
        var initialsRemembered = composer.rememberedValue()
        if (textChanged || initialsRemembered === Composer.Empty) {
            // First letter of each word, e.g. "Jane Doe" -> "JD"
            initialsRemembered = if (text.length > 0) {
                // Empty tokens from repeated spaces are filtered out, so "a  b" gives "ab".
                // Letters keep their case, so "ann lee" gives "al", and a blank string trims to ""
                // and gives no initials.
                text.trim().split(" ").filter { it.isNotEmpty() }.map { it.first() }.joinToString("")
            } else {
                ""
            }
            composer.updateRememberedValue(initialsRemembered)
        }
        val initials = initialsRemembered as String
        composer.endReplaceGroup()
        SurfaceKt.`Surface-T9BRK9s`(
            modifier, CircleShape, AppColors.AVATAR_BACKGROUND.value.toLong(), 0L, 0f, 0f, BorderStroke(1.dp, Color.White),
            composableContent(ComposableLambdaKt.rememberComposableLambda(678669775, true, TextContent(initials, 3), composer, 54)),
            composer, ((dirty shr 3) and 0xe) or 0xd80000, 56,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            CharacterText(text, modifier, nextComposer, changed or 1)
        }
    }
}

/**
 * The event name is the receiver's eventPrefix() followed by "_CLICK_TEMPLATE", and the bundle
 * holds the id under "template_id". For example, a prefix "HOME" with id "t1" gives
 * HOME_CLICK_TEMPLATE with template_id = t1.
 */
fun TemplateSource.buildClickEvent(templateId: String): TrackingEvent =
    TrackingEvent(eventPrefix() + "_CLICK_TEMPLATE", bundleOf("template_id" to templateId))

/**
 * Builds the subtitle under a plan, inside its own replace group that every return path closes
 * first. An invalid plan gives "", and a one-time purchase gives its fixed string. A plan with
 * more than one billing cycle gets the pay-as-you-go text with the period label and a cycle count
 * with unit. Any other plan, including one with no pricing phase (count 0), gets the upfront text
 * with the formatted price and the period label.
 */
fun formatPlanSubtitle(billingPlan: EnhanceState, composer: Composer): String {
    composer.startReplaceGroup(-835076364)
    val valid = billingPlan.isValid()
    var durationText = ""
    if (!valid) {
        // The group must be closed before each early return, or the composer's group stack would
        // be left unbalanced for the caller.
        composer.endReplaceGroup()
        return ""
    }
    val resources = (composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()) as Context).resources
    if (billingPlan.isOneTimePurchase()) {
        val oneTime = resources.getString(R.string.premium_plan_subtitle_one_time_purchase)
        composer.endReplaceGroup()
        return oneTime
    }
    val pricingPhase = billingPlan.pricingPhase()
    val cycleCount = pricingPhase?.billingCycleCount ?: 0
    val billingPeriod = billingPlan.billingPeriod()
    val subtitle: String
    // The unit follows the first non-zero field in the order years, months, weeks, then days as
    // the fallback. For example, 3 cycles with a parsed period of one month gives "3 " followed by
    // the months string.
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
            Timber.Forest.e(e)
        }
        subtitle = resources.getString(
            R.string.premium_plan_subtitle_pay_as_you_go_first,
            formatBillingPeriod(resources, billingPeriod), durationText,
        )
    } else {
        val periodLabel = formatBillingPeriod(resources, billingPeriod)
        subtitle = resources.getString(
            R.string.premium_plan_subtitle_pay_upfront_first, billingPlan.formattedPrice, periodLabel,
        )
    }
    composer.endReplaceGroup()
    return subtitle
}

/**
 * Applies horizontal scrolling driven by the given ScrollState: enabled, default fling behavior,
 * not reversed.
 */
fun Modifier.withClickable(info: ScrollState): Modifier = ScrollKt.horizontalScroll(this, info, true, null, false)

/**
 * Reports whether the currently active network is metered, as ConnectivityManager defines it.
 */
fun ConnectivityManager.isMeteredNetwork(): Boolean = isActiveNetworkMetered

/**
 * Looks up all ApiFeature values whose featureName equals the argument. A name with no match
 * throws RuntimeException("Unknown feature ..."). Otherwise it returns true as soon as any match
 * is supported by the framework or by WebView, and false if none is.
 */
fun hasFeatureAccess(feature: String): Boolean {
    val features: Collection<ConditionallySupportedFeature> = Collections.unmodifiableSet(ApiFeature.VALUES)
    val matching = HashSet<ConditionallySupportedFeature>()
    for (candidate in features) {
        if ((candidate as ApiFeature).featureName == feature) {
            matching.add(candidate)
        }
    }
    // Checked before the support loop, so an unknown name fails loudly instead of reading as
    // unsupported.
    if (matching.isEmpty()) {
        throw RuntimeException("Unknown feature " + feature)
    }
    for (candidate in matching) {
        val apiFeature = candidate as ApiFeature
        if (apiFeature.isSupportedByFramework() || apiFeature.isSupportedByWebView()) {
            return true
        }
    }
    return false
}

/**
 * Returns a ScrollState starting at 0 that is kept with rememberSaveable and ScrollState.Saver, so
 * the scroll position is restored after the activity is recreated. The empty inputs array means
 * the state is never reset by key changes. PremiumContent passes it to withClickableBorder for its
 * vertical scroll.
 */
fun rememberPulseState(composer: Composer): ScrollState {
    val inputs = arrayOf<Any?>()
    val saver = ScrollState.Saver
    val initialChanged = composer.changed(0)
    var factory = composer.rememberedValue()
    if (initialChanged || factory === Composer.Empty) {
        factory = { ScrollState(0) }
        composer.updateRememberedValue(factory)
    }
    return RememberSaveableKt.rememberSaveable(inputs, saver as Saver<Any?, out Any>, null, factory as () -> Any?, composer, 0, 4) as ScrollState
}

/**
 * Applies vertical scrolling driven by the given ScrollState: enabled, default fling behavior, not
 * reversed.
 */
fun Modifier.withClickableBorder(info: ScrollState): Modifier = ScrollKt.verticalScroll(this, info, true, null, false)

/** A ComposableLambda handed where a Function2/Function3 slot is typed, without a Kotlin function-type cast. */
@Suppress("UNCHECKED_CAST")
private fun <T> composableContent(content: Any?): T = content as T
