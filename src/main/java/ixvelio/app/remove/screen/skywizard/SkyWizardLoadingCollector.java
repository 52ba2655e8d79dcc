/*
 * A coroutine lambda that takes a Boolean loading flag and passes it to the activity's background
 * controller through setLoading. create stores the flag in a new instance, and invoke unboxes the
 * argument, builds that instance and runs its body straight away. The body never suspends, so each
 * call applies the flag before invoke returns Unit.
 */
package ixvelio.app.remove.screen.skywizard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SkyWizardLoadingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SkyWizardActivity activity;
    /**
     * Set only by create, so each run sees the flag it was built with.
     */
    public boolean loading;

    public SkyWizardLoadingCollector(SkyWizardActivity skyWizardActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = skyWizardActivity;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        SkyWizardLoadingCollector skyWizardLoadingCollector = new SkyWizardLoadingCollector(this.activity, continuation);
        // The argument is cast to Boolean, so a non-Boolean value fails here with
        // ClassCastException before any UI change.
        skyWizardLoadingCollector.loading = ((Boolean) obj).booleanValue();
        return skyWizardLoadingCollector;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // Re-boxing the unboxed value also makes a null argument fail with NullPointerException
        // before create runs.
        SkyWizardLoadingCollector skyWizardLoadingCollector = (SkyWizardLoadingCollector) create(Boolean.valueOf(booleanValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        skyWizardLoadingCollector.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        boolean isLoading = this.loading;
        // Runs on whatever thread calls invoke, so callers must invoke it where the controller may
        // be touched.
        this.activity.getBackgroundController().setLoading(isLoading);
        return Unit.INSTANCE;
    }
}
