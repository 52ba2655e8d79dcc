/*
 * Suspension frame for FlowTransform.emit with the same steps as EmitContinuation: on resume it
 * keeps the result, sets the top bit of label, and calls emit again with a null value and this
 * frame.
 */
package app.editor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScanEmitContinuation extends ContinuationImpl {
    public final FlowTransform owner;
    public Object result;
    public int label;

    public ScanEmitContinuation(FlowTransform flowTransform, Continuation continuation) {
        super(continuation);
        this.owner = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= ((int) 2147483648L);
        return this.owner.emit(null, this);
    }
}
