/*
 * Flow over a MutableStateFlow that sends each collection through a FlowTransform and picks its
 * mode from kind: 0 gives 0, 1 gives 2, 2 gives 8, 3 gives 10, 4 gives 12, and any other kind
 * gives 19. Together with MappingFlow, this lets one FlowTransform class serve several mappings,
 * each chosen by a mode number. A state flow never completes, so collection lasts until it is
 * cancelled, and collect reports suspension.
 */
package app.editor;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SourceFlow implements Flow {
    public final MutableStateFlow flow;
    public final int kind;

    public SourceFlow(MutableStateFlow mutableState, int i) {
        this.kind = i;
        this.flow = mutableState;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                this.flow.collect(new FlowTransform(flowCollector, 0), continuation);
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
