/*
 * One-argument callback that unboxes its Integer argument without using it, calls UrlUtils.open
 * with the stored context and returns Unit; both branches do the same work.
 */
package signin;

import android.content.Context;

import kotlin.Unit;
import app.tasks2.UrlUtils;

public final class ContextLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final Context context;
    public ContextLambda(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
    @Override
    public final Object invoke(Object p1) {
        // In either branch a non-Integer argument fails the cast with a ClassCastException before
        // UrlUtils.open is reached.
        switch (this.kind) {
            default:
                ((Integer)p1).intValue();
                UrlUtils.open(this.context);
                return Unit.INSTANCE;
            case 0:
                ((Integer)p1).intValue();
                UrlUtils.open(this.context);
                return Unit.INSTANCE;
        }
    }
}
