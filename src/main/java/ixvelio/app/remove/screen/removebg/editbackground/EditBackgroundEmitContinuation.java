/*
 * Holds the suspended state of a FlowTransform's emit call. When resumed, it stores the incoming
 * result and calls emit again with a null value and itself, so emit can go on from the point
 * recorded in label.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import app.editor.FlowTransform;

public final class EditBackgroundEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FlowTransform collector;
    public int label;
    public Object result;

    public EditBackgroundEmitContinuation(FlowTransform flowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
