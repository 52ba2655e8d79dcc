/*
 * Defines a two-argument suspend lambda with native create, invoke and invokeSuspend, so all of
 * its behaviour is outside the shown Java. The constructor ignores its flag and always sets
 * enabled to true, and receiver is left for create to fill.
 */
package app.coroutines;

import np.dcc.protect.EntryPoint;

public final class FlagSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object receiver;
    public final boolean enabled;

    static {
        EntryPoint.stub(27);
    }

    public FlagSuspendLambda(boolean flag, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        // The flag argument is not used; the field is always true.
        this.enabled = true;
    }

    @Override // SuspendLambda
    public final native kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation);

    @Override // BrushSizeCallback
    public final native Object invoke(Object value, Object completion);

    @Override // ContinuationImpl
    public final native Object invokeSuspend(Object result);
}
