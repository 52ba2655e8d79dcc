/*
 * Checks network connectivity as a coroutine body, and when the device is offline, passes a
 * ConnectionLostState to the template editor view model's showError. It never suspends: invoke
 * builds a fresh copy through create and runs it at once, returning Unit whether or not an error
 * was shown.
 */
package editor.actions;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.coroutines.AppBridge;
import va.AppContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.error.ConnectionLostState;

import ixvelio.app.remove.IxveLioApplication;

public final class ProStatusCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TemplateEditorViewModel viewModel;

    public ProStatusCheckJob(TemplateEditorViewModel templateEditorViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = templateEditorViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TemplateEditorViewModel templateEditorViewModel = this.viewModel;
        ProStatusCheckJob proStatusCheckJob = new ProStatusCheckJob(templateEditorViewModel, continuation);
        return proStatusCheckJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        Unit unit = Unit.INSTANCE;
        ((ProStatusCheckJob) create(coroutineScope, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons;
        coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in as the resumed value is rethrown here, before the connectivity
        // check.
        kotlin.ResultKt.throwOnFailure(obj);
        IxveLioApplication application = IxveLioApplication.instance;
        // Connectivity is asked of AppBridge with the context from AppContext; a connected result
        // leads to no further action.
        boolean bl = AppBridge.isConnected(AppContext.get());
        if (!bl) {
            ConnectionLostState connectionLostState = new ConnectionLostState();
            viewModel.showError(connectionLostState);
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
