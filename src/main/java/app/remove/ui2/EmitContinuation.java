/*
 * Continuation used when CaseCollector.emit suspends: on resume it stores the value in result and
 * calls emit again with itself as the continuation.
 */
package app.remove.ui2;

import app.collect.CaseCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final CaseCollector collector;
    public Object result;
    public int label;

    public EmitContinuation(CaseCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit so emit resumes from its saved state.
        this.label |= Integer.MIN_VALUE;
        // The resumed value travels in result; the value argument given to emit here is null.
        return this.collector.emit(null, this);
    }
}
