/*
 * Coroutine body launched by OnboardingViewModel that persists two preferences through AppBridge:
 * IS_ONBOARDING_SHOWN set to true, and SELECTED_SERVICE set to the view model's "service" entry.
 * create copies the view model reference into a new instance for each continuation, and invoke
 * runs invokeSuspend on it once with Unit.
 */
package app.editor.state;

import app.coroutines.AppBridge;

import va.AppContext;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import ixvelio.app.remove.IxveLioApplication;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SaveOnboardingSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingViewModel viewModel;

    public SaveOnboardingSuspend(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveOnboardingSuspend(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((SaveOnboardingSuspend) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before either preference is written.
        ResultKt.throwOnFailure(obj);
        IxveLioApplication ixveLioApplication = IxveLioApplication.instance;
        AppBridge.setBoolean(AppContext.get(), "IS_ONBOARDING_SHOWN", true);
        String str = (String) this.viewModel.savedStateHandle.get("service");
        // A missing entry falls back to "remove_object", the same default the view model uses for
        // its initial state, so the stored choice matches what the walkthrough starts with.
        if (str == null) {
            str = "remove_object";
        }
        AppBridge.setString(AppContext.get(), "SELECTED_SERVICE", str);
        return Unit.INSTANCE;
    }
}
