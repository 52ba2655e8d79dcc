/*
 * Resumes a suspended emit call on the FlowTransform collector. It keeps the value it was resumed
 * with and the state-machine label, then calls emit again with a null value and this object,
 * returning whatever emit returns.
 */
package ixvelio.app.remove.screen.picker;

import kotlin.coroutines.Continuation;
import app.editor.FlowTransform;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowTransform collector;

    public FlowEmitContinuation(FlowTransform flowTransform, Continuation continuation) {
        super(continuation);
        this.collector = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the continuation as resumed before re-entering emit
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
