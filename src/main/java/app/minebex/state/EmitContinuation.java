/*
 * Acts as the resume frame for FlowTransform.emit. When resumed it stores the result and sets the
 * top bit of label, then calls emit again with a null value and this same frame.
 */
package app.minebex.state;

import app.editor.FlowTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowTransform collector;

    public EmitContinuation(FlowTransform collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
