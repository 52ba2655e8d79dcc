package app.painting;

import app.editor.FlowTransform;

import pn.c_2;

public final class EmitContinuation extends c_2 {
    public Object result;
    public int label;
    public final FlowTransform this$0;

    public EmitContinuation(FlowTransform flowTransform, nn.e_2 continuation) {
        this.this$0 = flowTransform;
        super(continuation);
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
