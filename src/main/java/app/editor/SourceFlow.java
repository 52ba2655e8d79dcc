package app.editor;

import coroutines.Continuation;
import flow.FlowCollector;
import flow.FlowSource;
import flow.MutableState;
import intrinsics.CoroutineSingletons;

/**
 * Wraps a mutable state; kind selects FlowTransform 0, 2, 8, 10, 12, or 19 for all other kinds.
 */
public final class SourceFlow implements FlowSource {
    public final MutableState flow;
    public final int kind;

    public SourceFlow(MutableState mutableState, int i) {
        this.kind = i;
        this.flow = mutableState;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                this.flow.collect(new FlowTransform(flowCollector, 0), continuation);
                // Always returns suspended; the result is delivered through the continuation.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                this.flow.collect(new FlowTransform(flowCollector, 2), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 2:
                this.flow.collect(new FlowTransform(flowCollector, 8), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 3:
                this.flow.collect(new FlowTransform(flowCollector, 10), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 4:
                this.flow.collect(new FlowTransform(flowCollector, 12), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                this.flow.collect(new FlowTransform(flowCollector, 19), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
