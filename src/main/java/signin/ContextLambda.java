package signin;

import android.content.Context;

import jn.c0_2;
import app.tasks2.UrlUtils;

/**
 * Every kind ignores its Integer argument except for the cast and opens the URL from context.
 */
public final class ContextLambda implements wn.l_2 {
    public final int kind;
    public final Context context;
    public ContextLambda(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            default:
                ((Integer)p1).intValue();
                UrlUtils.open(this.context);
                return c0_2.a;
            case 0:
                ((Integer)p1).intValue();
                UrlUtils.open(this.context);
                return c0_2.a;
        }
    }
}
