/*
 * Flow that wraps a StateFlow and, when collected, passes each value through a FlowTransform whose
 * mode depends on index: index 0 uses mode 1, index 1 uses mode 5, and any other index uses mode
 * 6.
 */
package app.editor;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MappingFlow implements Flow {
    public final StateFlow source;
    public final int index;

    public MappingFlow(StateFlow stateFlowSource, int i) {
        this.index = i;
        this.source = stateFlowSource;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.index) {
            case 0:
                this.source.collect(new FlowTransform(flowCollector, 1), continuation);
                // collect always reports suspension; a StateFlow never completes, so collection
                // runs until it is cancelled.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                this.source.collect(new FlowTransform(flowCollector, 5), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                this.source.collect(new FlowTransform(flowCollector, 6), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
