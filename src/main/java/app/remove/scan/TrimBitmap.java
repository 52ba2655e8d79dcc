/*
 * Marks the first non-zero pixel of a bitmap and returns a scaled copy, as a suspending coroutine
 * body. invoke builds a fresh instance with the same bitmap and target size, then runs
 * invokeSuspend, which finishes without suspending.
 */
package app.remove.scan;

import android.graphics.Bitmap;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Scans `bitmap` column by column for the first non-transparent pixel, paints
// it black and returns the bitmap scaled to the target size. Returns null if
// every pixel is transparent or on failure.
public final class TrimBitmap extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Bitmap bitmap;
    public final int targetHeight;
    public final int targetWidth;

    public TrimBitmap(Bitmap bitmap, int targetWidth, int targetHeight, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrimBitmap(bitmap, targetWidth, targetHeight, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TrimBitmap) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap source = bitmap;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);

        Bitmap result = null;
        try {
            // Both flags are set together at the only match. hasPixels stops the column loop, and
            // foundNonTransparent decides whether the bitmap is scaled.
            boolean hasPixels = false;
            boolean foundNonTransparent = false;

            int height = source.getHeight();
            int width = source.getWidth();

            int column = 0;
            // Columns are the outer loop, so pixels are tested top to bottom within each column.
            // In a 3x2 bitmap whose only non-zero pixel is (1, 0), the checks run (0,0), (0,1),
            // (1,0).
            while (column < width) {
                int row = 0;
                while (row < height) {
                    if (source.getPixel(column, row) != 0) {
                        // -16777216 is opaque black (0xFF000000). The write goes into the bitmap
                        // that was passed in, so on an immutable bitmap setPixel throws and the
                        // result stays null.
                        source.setPixel(column, row, -16777216);
                        hasPixels = true;
                        foundNonTransparent = true;
                        break;
                    }
                    row++;
                }
                if (hasPixels) {
                    break;
                }
                column++;
            }

            if (foundNonTransparent) {
                // The scaled bitmap uses filtering and includes the black pixel just written.
                result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
            }
        } catch (Exception e) {
        }

        return result;
    }
}
