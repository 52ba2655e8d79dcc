package app.remove.ui2;

import app.collect.CaseCollector;

import nn.e_2;

import pn.c_2;

/**
 * Continuation used when CaseCollector.emit suspends; resuming calls emit again with this object
 * so it continues from its label.
 */
public final class EmitContinuation extends c_2 {
    public final CaseCollector collector;
    public Object result;
    public int label;

    public EmitContinuation(CaseCollector collector, e_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit so emit resumes from its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
