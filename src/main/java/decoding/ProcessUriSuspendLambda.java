/*
 * Wraps a Uri and a UriProcessor as a two-argument suspend lambda whose create, invoke and
 * invokeSuspend bodies are native. The Java side only captures the inputs and the coroutine
 * completion. The static block calls EntryPoint.stub(26) before filling the shared short table s,
 * so that call runs once on class initialization, ahead of any instance use.
 */
package decoding;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import np.dcc.protect.EntryPoint;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProcessUriSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    private static final short[] s;
    /**
     * label and state are public mutable fields for the native bodies to track progress; they
     * start at 0 and null.
     */
    public int label;
    public Object state;
    public final Uri uri;
    public final UriProcessor processor;

    static {
        EntryPoint.stub(26);
        s = new short[]{2643, 2641, 2652, 2652, 2576, 2628, 2655, 2576, 2583, 2626, 2645, 2627, 2629, 2653, 2645, 2583, 2576, 2642, 2645, 2646, 2655, 2626, 2645, 2576, 2583, 2649, 2654, 2630, 2655, 2651, 2645, 2583, 2576, 2631, 2649, 2628, 2648, 2576, 2643, 2655, 2626, 2655, 2629, 2628, 2649, 2654, 2645, 1378, 1390, 1391, 1397, 1380, 1391, 1397, 1316, 1343, 1283, 1316, 1314, 1337, 1342, 1335, 1400, 1406, 1406, 1406, 1401, 2634, 2637, 2643, 2646, 2647, 2684, 2634, 2638, 2626, 2628, 2630};
    }

    public ProcessUriSuspendLambda(Uri uri, UriProcessor processor, Continuation continuation) {
        // Arity 2 matches the Function2 interface, and the continuation is the completion this
        // lambda resumes when it finishes.
        super(2, continuation);
        this.uri = uri;
        this.processor = processor;
    }

    // The bodies below are provided by native code.
    @Override
    public final native Continuation create(Object value, Continuation completion);

    @Override
    public final native Object invoke(Object first, Object second);

    @Override
    public final native Object invokeSuspend(Object result);
}
