/*
 * Holds the paused state of a ConfigEmitter.emit call. On resume it saves the result in result,
 * marks label with its top bit, and re-enters emit, passing itself and null.
 */
package app.coroutines;

import app.di2.ConfigEmitter;

public final class ValueFlowEmitContinuationTwo extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ConfigEmitter collector;
    public int label;
    public Object result;

    public ValueFlowEmitContinuationTwo(ConfigEmitter configEmitter, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = configEmitter;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
