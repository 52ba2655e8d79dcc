package editor.actions;

import async.CoroutineScope;
import base.Unit;
import app.coroutines.AppBridge;
import va.AppContext;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation;
import functions.BrushSizeCallback;
import intrinsics.CoroutineSingletons;
import app.error.ConnectionLostState;

import ixvelio.app.remove.IxveLioApplication;

/**
 * Checks the network once and sends a connection-lost event to the view model when offline.
 */
public final class ProStatusCheckJob extends SuspendLambda implements BrushSizeCallback {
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
        com.android.billingclient.api.p_2.w(obj);
        IxveLioApplication application = IxveLioApplication.instance;
        boolean bl = AppBridge.isConnected(AppContext.get());
        if (!bl) {
            ConnectionLostState connectionLostState = new ConnectionLostState();
            viewModel.sendEvent(connectionLostState);
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
