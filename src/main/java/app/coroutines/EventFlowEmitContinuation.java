/*
 * Holds the state of a suspended FlowTransform.emit call so it can be resumed. On resume it stores
 * the result, sets the sign bit of label and calls emit again with itself and a null value,
 * leaving emit to continue from the saved state.
 */
package app.coroutines;

import app.editor.FlowTransform;

public final class EventFlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FlowTransform collector;
    public int label;
    public Object result;

    public EventFlowEmitContinuation(FlowTransform flowTransform, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = flowTransform;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
