package app.coroutines;

import np.dcc.protect.EntryPoint;

/**
 * Two-argument suspend lambda whose create, invoke and invokeSuspend bodies are native.
 */
public final class ToggleSuspendLambda extends suspending.SuspendLambda implements functions.BrushSizeCallback {
    public Object receiver;
    public final boolean enabled;

    static {
        // Must run before any native method of this class is called.
        EntryPoint.stub(5);
    }

    public ToggleSuspendLambda(boolean flag, coroutine.Continuation continuation) {
        super(2, continuation);
        // The flag argument is not used; the field is always true.
        this.enabled = true;
    }

    @Override // SuspendLambda
    public final native coroutine.Continuation create(Object value, coroutine.Continuation continuation);

    @Override // BrushSizeCallback
    public final native Object invoke(Object value, Object completion);

    @Override // ContinuationImpl
    public final native Object invokeSuspend(Object result);
}
