/*
 * Merges a base bitmap and an overlay onto a fresh ARGB_8888 bitmap sized like the holder's
 * current image, as a suspending coroutine body. The holder is read only inside invokeSuspend,
 * through getImageTools().currentBitmap(), so the target size is that of the image current when
 * the coroutine runs. invoke builds a new instance with the same values and completes without
 * suspending.
 */
package app.remove.scan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import logging.LoggerProvider;

// Scales `overlay` to the size of the current image, then draws `base` and the
// scaled overlay onto a new bitmap of that size. Returns the merged bitmap, or
// null on failure.
public final class OverlayBitmap extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Bitmap overlay;
    public final ObjectMaskProcessor holder;
    public final Bitmap base;

    public OverlayBitmap(ObjectMaskProcessor holder, Bitmap overlay, Bitmap base, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.overlay = overlay;
        this.base = base;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OverlayBitmap(holder, overlay, base, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OverlayBitmap) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ObjectMaskProcessor caller = holder;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);

        Bitmap output = null;
        try {
            ImageProcessor tools = caller.getImageTools();
            Bitmap canvas = tools.currentBitmap();
            Bitmap overlayBitmap = overlay;

            Bitmap scaleOverlay = null;
            try {
                // A scaling failure is logged and tolerated, and the merge then contains only the
                // base.
                scaleOverlay = Bitmap.createScaledBitmap(overlayBitmap, canvas.getWidth(), canvas.getHeight(), true);
            } catch (Exception e) {
                LoggerProvider.getLogger().error(e, null);
            }

            Bitmap merged = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap baseBitmap = base;

            Canvas drawCanvas = new Canvas(merged);
            Paint paint = new Paint();
            // `base` is drawn at its own size from the top-left corner. A base larger than the
            // current image is cropped, and a smaller one leaves the remaining area transparent.
            drawCanvas.drawBitmap(baseBitmap, 0.0f, 0.0f, paint);
            if (scaleOverlay != null) {
                // The default Paint blends with SRC_OVER, so the base shows through the overlay's
                // transparent areas.
                drawCanvas.drawBitmap(scaleOverlay, 0.0f, 0.0f, paint);
            }
            output = merged;
        } catch (Exception e) {
        }

        // Null if any step outside the scaling throws.
        return output;
    }
}
