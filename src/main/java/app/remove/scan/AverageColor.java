/*
 * Computes the average colour of a bitmap from a read-only ARGB_8888 copy, as a suspending
 * coroutine body. invoke builds a fresh instance bound to the same bitmap and runs invokeSuspend
 * once with Unit, which returns without suspending.
 */
package app.remove.scan;

import android.graphics.Bitmap;
import android.graphics.Color;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Averages the red, green and blue channels of every other pixel of a copy of
// `bitmap` (the caller's bitmap is left untouched) and returns the result as an
// opaque colour Integer.
public final class AverageColor extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Bitmap bitmap;

    public AverageColor(Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AverageColor(bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AverageColor) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);

        // The copy puts the pixels in one fixed format before they are read, and only this copy is
        // recycled below.
        Bitmap workingCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false);

        int pixelCount = 0;
        int redTotal = 0;
        int greenTotal = 0;
        int blueTotal = 0;

        int height = workingCopy.getHeight();
        int width = workingCopy.getWidth();
        int[] pixels = new int[width * height];

        workingCopy.getPixels(pixels, 0, width, 0, 0, width, height);

        // Stepping by two over the row-major array samples indices 0, 2, 4 and so on. For a 3x1
        // bitmap that is pixels 0 and 2, so pixelCount ends at 2.
        for (int index = 0; index < pixels.length; index += 2) {
            int pixel = pixels[index];
            redTotal += Color.red(pixel);
            greenTotal += Color.green(pixel);
            blueTotal += Color.blue(pixel);
            pixelCount++;
        }

        workingCopy.recycle();

        // Integer division truncates each mean: red values of 255 and 0 over two samples give 127.
        // Color.rgb sets alpha to 255.
        int average = Color.rgb(redTotal / pixelCount, greenTotal / pixelCount, blueTotal / pixelCount);
        return Integer.valueOf(average);
    }
}
