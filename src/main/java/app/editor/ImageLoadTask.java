package app.editor;

import android.net.Uri;
import app.remove.scan.ImageProcessor;
import base.Unit;
import com.android.billingclient.api.p_2;
import coroutines.Continuation;
import functions.BrushSizeCallback;
import intrinsics.CoroutineSingletons;
import scope.CoroutineScope;
import suspending.SuspendLambda;

/**
 * Loads the bitmap for imageUri off the caller's frame.
 */
public final class ImageLoadTask extends SuspendLambda implements BrushSizeCallback {
    public final Uri imageUri;
    public final EditorViewModel owner;

    public ImageLoadTask(EditorViewModel editorViewModel, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.owner = editorViewModel;
        this.imageUri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageLoadTask(this.owner, this.imageUri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageLoadTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p_2.w(obj);
        EditorViewModel editorViewModel = this.owner;
        // getClass here only forces a null check on settings, failing fast before loading.
        editorViewModel.settings.getClass();
        // Integer.MAX_VALUE is passed as the size limit, so the image is loaded without a smaller
        // bound.
        return ImageProcessor.loadBitmap(this.imageUri, Integer.MAX_VALUE);
    }
}
