/*
 * A coroutine body that, when run, checks that the view model's repository is present and then
 * returns the bitmap reported by the view model's settings through sourceBitmap(). create builds a
 * fresh instance around the same view model for each run, and invoke creates one and runs its body
 * at once. The body never suspends, so the value comes straight back from invoke.
 */
package ixvelio.app.remove.screen.skywizard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SkyWizardCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SkyWizardViewModel viewModel;

    public SkyWizardCleanupCoroutine(SkyWizardViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new SkyWizardCleanupCoroutine(this.viewModel, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SkyWizardCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any view model state is
        // read.
        kotlin.ResultKt.throwOnFailure(obj);
        // Calling getClass() on the result throws NullPointerException when getRepository()
        // returns null, so the body fails before reading the bitmap.
        this.viewModel.getRepository().getClass();
        return this.viewModel.getSettings().sourceBitmap();
    }
}
