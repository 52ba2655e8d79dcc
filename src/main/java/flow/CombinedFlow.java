/*
 * Merges two source flows through a three-argument transform. On collect it builds a combine block
 * over both flows, wraps the transform in CombineTransform, and starts that block undispatched in
 * a ScopeCoroutine built from the caller's context and continuation. The caller gets the
 * suspension marker if the block suspended, and Unit once it has finished.
 */
package flow;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class CombinedFlow implements Flow {

    public final Flow first;
    public final Flow second;
    public final SuspendLambda transform;

    public CombinedFlow(Flow flowCollector, Flow flowCollector2, Function3 transform) {
        this.first = flowCollector;
        this.second = flowCollector2;
        // The transform must actually be a SuspendLambda, or construction throws
        // ClassCastException.
        this.transform = (SuspendLambda) transform;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation source) {
        tq.u_2 combineBlock = new tq.u_2(new Flow[]{this.first, this.second}, new CombineTransform((Function3) this.transform, null), flowCollector, null);
        kotlinx.coroutines.internal.ScopeCoroutine object = new kotlinx.coroutines.internal.ScopeCoroutine(source.getContext(), source);
        Object result = kotlinx.coroutines.intrinsics.UndispatchedKt.startUndispatchedOrReturn(object, object, combineBlock);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object obj = Unit.INSTANCE;
        // Any non-suspended result is replaced by Unit, so the block's own return value never
        // reaches the caller.
        if (result != coroutineSingletons) {
            result = obj;
        }
        return result == coroutineSingletons ? result : obj;
    }
}
