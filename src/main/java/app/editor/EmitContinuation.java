/*
 * Holds the suspended state of FlowTransform.emit. On resume it stores the result, sets the top
 * bit of label, and calls emit again with this object so that emit can continue where it stopped.
 */
package app.editor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final FlowTransform owner;
    public Object result;
    public int label;

    public EmitContinuation(FlowTransform flowTransform, Continuation continuation) {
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
