package tq;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

/**
 * The body of combine's coroutine scope (kotlinx.coroutines' combineInternal$2, whose constructor is
 * package-private): collects every flow and hands the latest values of all of them to the transform.
 */
public final class u_2 implements Function2<Object, Continuation, Object> {
    public final Flow[] flows;
    public final Function3 transform;
    public final FlowCollector collector;

    public u_2(Flow[] flows, Function3 transform, FlowCollector collector, Continuation completion) {
        this.flows = flows;
        this.transform = transform;
        this.collector = collector;
    }

    @Override
    public Object invoke(Object scope, Continuation continuation) {
        // A null array factory makes the transform receive the latest-values array itself, as
        // combine of two flows does.
        return CombineKt.combineInternal(collector, flows, () -> null, transform, continuation);
    }
}
