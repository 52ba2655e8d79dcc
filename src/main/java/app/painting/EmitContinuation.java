/*
 * Resumption record for a suspended FlowTransform.emit call. invokeSuspend stores the delivered
 * result, flags the label and calls emit again with this object, so emit can pick up its saved
 * state.
 */
package app.painting;

import app.editor.FlowTransform;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowTransform this$0;

    public EmitContinuation(FlowTransform flowTransform, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = flowTransform;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
