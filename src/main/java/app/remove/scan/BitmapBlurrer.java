/*
 * Blurs bitmaps in place with RenderScript's intrinsic blur and offers suspending helpers that run
 * merge, blur and load work on the IO scheduler. Each helper wraps a coroutine object and passes
 * it to withContext, so the calling coroutine waits for that object's Bitmap or String result. The
 * application supplies the context for RenderScript.create.
 */
package app.remove.scan;

import android.app.Application;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class BitmapBlurrer {

    public final Application application;
    public final ImageProcessor helper;

    public BitmapBlurrer(Application application, ImageProcessor helper) {
        this.application = application;
        this.helper = helper;
    }

    public static final void blurBitmap(BitmapBlurrer blurrer, Bitmap bitmap, float progress) {
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blurScript = null;

        try {
            // Maps a 0..100 progress value to RenderScript's 0..25 blur radius.
            float radius = progress / 100 * 25;
            // For example, progress 40 gives 40 / 100 * 25 = 10. Only a radius of exactly 0, which
            // comes from progress 0, takes the early return.
            if (radius == 0f) {
                // A zero radius means no blur; the bitmap is left as it is.
                return;
            }

            renderScript = RenderScript.create(blurrer.application);
            // Usage flag 1 is USAGE_SCRIPT, which lets the intrinsic read the allocation. The
            // output copies its type, so both match the bitmap's size and format.
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(renderScript, input.getType());
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setRadius(radius);
            blurScript.setInput(input);
            blurScript.forEach(output);
            // The blurred pixels are written back into the bitmap that was passed in, not into a
            // new one.
            output.copyTo(bitmap);
        } finally {
            // Each resource is destroyed only if it was created, so an exception partway through
            // releases only what was already allocated.
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blurScript != null) {
                blurScript.destroy();
            }
        }
    }

    public static Object mergeBitmaps(Bitmap overlay, Bitmap base, Continuation<? super Bitmap> continuation) {
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        // Runs MergeCoroutine on the IO scheduler. The return value is either the Bitmap or
        // COROUTINE_SUSPENDED while withContext waits.
        return BuildersKt.withContext(DefaultIoScheduler.INSTANCE, new MergeCoroutine(overlay, base, null), continuation);
    }

    public static Object processBitmap(BitmapBlurrer blurrer, Bitmap bitmap, Continuation<? super String> continuation) {
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        return BuildersKt.withContext(DefaultIoScheduler.INSTANCE, new BlurCoroutine(blurrer, bitmap, "", null), continuation);
    }

    public final Object fetchByName(String name, Continuation<? super Bitmap> continuation) {
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        return BuildersKt.withContext(DefaultIoScheduler.INSTANCE, new LoadCoroutine(this, name, null), continuation);
    }
}
