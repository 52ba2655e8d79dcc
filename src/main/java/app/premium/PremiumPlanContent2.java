/*
 * Composable bodies for the premium plan activity, picked by index. Index 1 wraps index 0 in
 * ButtonStyles.TextButton. Index 0 sets up the system bars, collects the view model's UI state and
 * hands it to PremiumScreen together with click handlers and plan-selection callbacks. Each
 * handler is cached in the composer's remembered slots and rebuilt only when the activity or view
 * model instance changes or the slot is still empty, so recomposition reuses the same objects and
 * PremiumScreen gets stable arguments.
 */
package app.premium;

import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import app.billing2.PremiumScreenKt;

import app.listener.DispatchLambda;

import app.state.MethodReference;

import app.util.CallableFunction;

import compose.ClickUtils;

import core.Unit;

import systemui.SystemBarsController;
import systemui.SystemBars;

import app.home.DisposableEffectLambda;

import composition.ComposableLambdaFactory;

import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.Effects;
import runtime.EmptySlot;

import functions.ActionCallback;
import functions.BrushSizeCallback;
import functions.BrushTypeCallback;

import app.theme.ButtonStyles;

public final class PremiumPlanContent2 implements BrushSizeCallback {
    public final PremiumPlanActivity activity;
    public final int index;

    public PremiumPlanContent2(PremiumPlanActivity premiumPlanActivity, int index) {
        this.index = index;
        this.activity = premiumPlanActivity;
    }

    /**
     * changed carries Compose change flags, and when its low two bits are 2 and the composer can
     * skip, this body is not re-run.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.index) {
            case 0:
                Composer composer2 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    SystemBarsController themeProvider = SystemBars.rememberController(composer2);
                    // Each startReplaceGroup and endReplaceGroup pair brackets one remembered
                    // slot; the keys and the order of the pairs must stay as they are, because the
                    // composer matches remembered values by position and group key.
                    composer2.startReplaceGroup(-725093887);
                    boolean themeChanged = composer2.changedValue(themeProvider);
                    Object cachedEffect = composer2.rememberedValue();
                    EmptySlot empty = ComposerEmpty.EMPTY;
                    // The cached effect is rebuilt when the controller changed, or on first
                    // composition while the slot still holds the empty marker.
                    if (themeChanged || cachedEffect == empty) {
                        cachedEffect = new DisposableEffectLambda(themeProvider, 1);
                        composer2.updateRememberedValue(cachedEffect);
                    }
                    BrushTypeCallback appliedTheme = (BrushTypeCallback) cachedEffect;
                    composer2.endReplaceGroup(false);
                    Effects.disposableEffect(themeProvider, appliedTheme, composer2);
                    PremiumPlanActivity premiumPlanActivity = this.activity;
                    // Reading the collected state's value here makes this body recompose whenever
                    // the view model emits a new PaywallUiState.
                    PaywallUiState paywallUiState = (PaywallUiState) ClickUtils.collectAsState(premiumPlanActivity.getViewModel().uiState, composer2).getValue();
                    composer2.startReplaceGroup(-725083272);
                    boolean activityChanged = composer2.changedInstance(premiumPlanActivity);
                    Object cachedPlanHandler = composer2.rememberedValue();
                    if (activityChanged || cachedPlanHandler == empty) {
                        cachedPlanHandler = new DispatchLambda(premiumPlanActivity, 14);
                        composer2.updateRememberedValue(cachedPlanHandler);
                    }
                    BrushSizeCallback brushSizeCallback = (BrushSizeCallback) cachedPlanHandler;
                    composer2.endReplaceGroup(false);
                    composer2.startReplaceGroup(-725077691);
                    boolean activityChanged2 = composer2.changedInstance(premiumPlanActivity);
                    Object cachedCloseHandler = composer2.rememberedValue();
                    if (activityChanged2 || cachedCloseHandler == empty) {
                        // Indices 1, 2 and 3 map to PremiumPlanClickHandler's close, terms and
                        // restore actions, which PremiumScreen receives in that order.
                        cachedCloseHandler = new PremiumPlanClickHandler(premiumPlanActivity, 1);
                        composer2.updateRememberedValue(cachedCloseHandler);
                    }
                    ActionCallback actionCallback = (ActionCallback) cachedCloseHandler;
                    composer2.endReplaceGroup(false);
                    composer2.startReplaceGroup(-725072770);
                    boolean activityChanged3 = composer2.changedInstance(premiumPlanActivity);
                    Object cachedTermsHandler = composer2.rememberedValue();
                    if (activityChanged3 || cachedTermsHandler == empty) {
                        cachedTermsHandler = new PremiumPlanClickHandler(premiumPlanActivity, 2);
                        composer2.updateRememberedValue(cachedTermsHandler);
                    }
                    ActionCallback actionCallback2 = (ActionCallback) cachedTermsHandler;
                    composer2.endReplaceGroup(false);
                    composer2.startReplaceGroup(-725070749);
                    boolean activityChanged4 = composer2.changedInstance(premiumPlanActivity);
                    Object cachedRestoreHandler = composer2.rememberedValue();
                    if (activityChanged4 || cachedRestoreHandler == empty) {
                        cachedRestoreHandler = new PremiumPlanClickHandler(premiumPlanActivity, 3);
                        composer2.updateRememberedValue(cachedRestoreHandler);
                    }
                    ActionCallback actionCallback3 = (ActionCallback) cachedRestoreHandler;
                    composer2.endReplaceGroup(false);
                    PremiumViewModel viewModel = premiumPlanActivity.getViewModel();
                    composer2.startReplaceGroup(-725068561);
                    boolean viewModelChanged = composer2.changedInstance(viewModel);
                    Object cachedSelectReference = composer2.rememberedValue();
                    if (viewModelChanged || cachedSelectReference == empty) {
                        // The selection callback is a bound reference to the view model's
                        // setSelectedBillingPlan. Its slot is keyed on the view model instance,
                        // not the activity, so a new view model yields a new reference.
                        cachedSelectReference = new MethodReference(1, viewModel, PremiumViewModel.class, "setSelectedBillingPlan", "setSelectedBillingPlan(Lsnapedit/app/remove/data/BillingPlan;)V", 0, 14);
                        composer2.updateRememberedValue(cachedSelectReference);
                    }
                    CallableFunction selectFunction = (CallableFunction) cachedSelectReference;
                    composer2.endReplaceGroup(false);
                    BrushTypeCallback brushTypeCallback = (BrushTypeCallback) selectFunction;
                    PremiumViewModel viewModel2 = premiumPlanActivity.getViewModel();
                    composer2.startReplaceGroup(-725065809);
                    boolean viewModel2Changed = composer2.changedInstance(viewModel2);
                    Object cachedPromoteReference = composer2.rememberedValue();
                    if (viewModel2Changed || cachedPromoteReference == empty) {
                        // The promoted-plan setter follows the same pattern, and both references
                        // are cast to BrushTypeCallback to match PremiumScreen's parameters.
                        cachedPromoteReference = new MethodReference(1, viewModel2, PremiumViewModel.class, "setPromotedBillingPlan", "setPromotedBillingPlan(Lsnapedit/app/remove/data/BillingPlan;)V", 0, 15);
                        composer2.updateRememberedValue(cachedPromoteReference);
                    }
                    CallableFunction promoteFunction = (CallableFunction) cachedPromoteReference;
                    composer2.endReplaceGroup(false);
                    // Argument order matters: the plan handler, then the close, terms and restore
                    // actions, then the select and promote callbacks; null leaves the last
                    // optional parameter unset and 0 passes no change flags.
                    PremiumScreenKt.PremiumScreen(paywallUiState, brushSizeCallback, actionCallback, actionCallback2, actionCallback3, brushTypeCallback, (BrushTypeCallback) promoteFunction, null, composer2, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // The index-0 wrapper is remembered under its key across recompositions, and
                    // false selects the secondary style. With changed 54, TextButton keeps the
                    // given flags, because 54 & 6 and 54 & 48 are both non-zero, and 54 & 19 = 18,
                    // so it skips whenever the composer allows.
                    ButtonStyles.TextButton(false, ComposableLambdaFactory.rememberLambda(-1101822103, new PremiumPlanContent2(this.activity, 0), composer3), composer3, 54, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
