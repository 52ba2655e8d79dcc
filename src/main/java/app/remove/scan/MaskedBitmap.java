/*
 * Composites one bitmap over another on a new canvas, as a suspending coroutine body. invoke
 * creates a fresh instance with the same three values and runs invokeSuspend, which completes
 * without suspending.
 */
package app.remove.scan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Draws `source` onto a new bitmap of the same size, then draws `mask` scaled
// into `rect` using SRC PorterDuff mode, so it replaces the pixels underneath.
// Returns the new bitmap, or null if drawing fails.
public final class MaskedBitmap extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Bitmap mask;
    public final Bitmap source;
    public final Rect rect;

    public MaskedBitmap(Bitmap mask, Bitmap source, Rect rect, Continuation continuation) {
        super(2, continuation);
        // The first constructor argument goes into `source` and the second into `mask`. create
        // passes them back in that same order, so each new instance keeps this mapping.
        this.source = mask;
        this.mask = source;
        this.rect = rect;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MaskedBitmap(source, mask, rect, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MaskedBitmap) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap maskCopy = source;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);

        Bitmap result = null;
        try {
            // The output takes the dimensions of the first constructor argument, so anything drawn
            // outside them is clipped.
            Bitmap output = Bitmap.createBitmap(maskCopy.getWidth(), maskCopy.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap source = mask;
            Rect location = rect;

            Canvas canvas = new Canvas(output);
            // Flag 1 is ANTI_ALIAS_FLAG.
            Paint paint = new Paint(1);
            canvas.drawBitmap(maskCopy, 0.0f, 0.0f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // A null source rect draws the whole bitmap stretched to fit `location`. Under SRC,
            // even its transparent pixels replace what lies beneath inside that rect.
            canvas.drawBitmap(source, null, location, paint);

            result = output;
        } catch (Exception e) {
        }

        // An exception during creation or drawing leaves result null.
        return result;
    }
}
