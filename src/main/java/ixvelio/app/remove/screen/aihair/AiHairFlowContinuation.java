/*
 * Continuation that resumes FlowTransform.emit. It stores the resumed result, flags label and
 * calls emit again with itself, so emit continues from its saved step.
 */
package ixvelio.app.remove.screen.aihair;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.editor.FlowTransform;

public final class AiHairFlowContinuation extends ContinuationImpl {
    public final FlowTransform collector;
    public int label;
    public Object result;

    public AiHairFlowContinuation(FlowTransform flowTransform, Continuation continuation) {
        super(continuation);
        this.collector = flowTransform;
    }

    @Override // continuations.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption under Kotlin's state-machine label convention,
        // and the lower bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
