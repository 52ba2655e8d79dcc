/*
 * Each collect wraps the downstream collector in a new ConfigEmitter and collects the source into
 * it. It returns the suspension marker when the source suspends and Unit otherwise.
 */
package flow;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.di2.ConfigEmitter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Wraps another Flow and routes every emission through a ConfigEmitter whose selector is
 * derived from index.
 */
public final class OffsetFlow implements Flow {

    /**
     * Picks the ConfigEmitter selector: index 0 through 4 maps to 2 through 6, and any other
     * value, negatives included, maps to 7.
     */
    public final int index;
    public final Flow source;

    public OffsetFlow(Flow flowSource, int index) {
        this.index = index;
        this.source = flowSource;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation source) {
        Object object;
        // Example: index 3 takes case 3 and builds ConfigEmitter(flowCollector, 5), while index 9
        // falls to default and uses 7.
        switch (this.index) {
            case 0:
                ConfigEmitter source2 = new ConfigEmitter(flowCollector, 2);
                object = this.source.collect(source2, source);
                // Turning a finished collect into Unit keeps the source's own return value from
                // the caller; only the suspension marker passes through unchanged.
                if (object != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    object = Unit.INSTANCE;
                }
                return object;
            case 1:
                source2 = new ConfigEmitter(flowCollector, 3);
                object = this.source.collect(source2, source);
                if (object != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    object = Unit.INSTANCE;
                }
                return object;
            case 2:
                source2 = new ConfigEmitter(flowCollector, 4);
                object = this.source.collect(source2, source);
                if (object != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    object = Unit.INSTANCE;
                }
                return object;
            case 3:
                source2 = new ConfigEmitter(flowCollector, 5);
                object = this.source.collect(source2, source);
                if (object != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    object = Unit.INSTANCE;
                }
                return object;
            case 4:
                source2 = new ConfigEmitter(flowCollector, 6);
                object = this.source.collect(source2, source);
                if (object != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    object = Unit.INSTANCE;
                }
                return object;
            default:
                source2 = new ConfigEmitter(flowCollector, 7);
                object = this.source.collect(source2, source);
                if (object != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    object = Unit.INSTANCE;
                }
                return object;
        }
    }
}
