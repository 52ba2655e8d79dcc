package app.remove.scan;

import app.editor.FlowTransform;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation of FlowTransform.emit: stores the resume value, sets the sign
// bit of `label` and resumes emit.
public final class EmitContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final FlowTransform flow;

    public EmitContinuation(FlowTransform flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells emit that it is being resumed, so it reads `result` instead
        // of starting over; clearing that bit is left to emit.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
