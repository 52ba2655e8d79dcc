/*
 * Defines a two-argument suspend lambda whose create, invoke and invokeSuspend are declared
 * native, so their behaviour lives outside the Java shown here. The Java side holds a receiver
 * slot, an enabled flag that is always true whatever is passed in, and a short table set in the
 * static initializer.
 */
package app.coroutines;

import np.dcc.protect.EntryPoint;

public final class EncodedFlagSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    private static final short[] encodedStrings;
    public Object receiver;
    public final boolean enabled;

    static {
        EntryPoint.stub(4);
        encodedStrings = new short[]{2954, 2952, 2965, 2949, 2959, 2953, 2975, 2952};
    }

    public EncodedFlagSuspendLambda(boolean flag, kotlin.coroutines.Continuation continuation) {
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
