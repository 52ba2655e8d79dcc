/*
 * Resumes CaseCollector.emit after a suspension by storing the resumed result, setting the sign
 * bit of label, and calling emit again with itself, so the emitter can tell a resumed call from a
 * fresh one.
 */
package flow;

import kotlinx.coroutines.flow.FlowCollector;
import app.collect.CaseCollector;
import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public Object value;
    public final CaseCollector emitter;
    public FlowCollector collector;

    public FlowEmitContinuation(CaseCollector flowEmitter, Continuation source) {
        super(source);
        this.emitter = flowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
