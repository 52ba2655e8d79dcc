/*
 * Coroutine body that loads the bitmap for a Uri through the view model's settings, passing
 * Integer.MAX_VALUE as the second argument. It is a two-step state machine on label: the first run
 * starts the load and returns either its result or the suspension marker, and a resumed run
 * returns the loaded value.
 */
package app.editor;

import android.net.Uri;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ImageLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri imageUri;
    public final EditorViewModel owner;
    public int label;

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
        ResultKt.throwOnFailure(obj);
        // Resumed with the loaded bitmap once the load below has suspended.
        if (this.label != 0) {
            return obj;
        }
        // label is set before the call, so a resume after suspension takes the early return
        // instead of loading again.
        this.label = 1;
        EditorViewModel editorViewModel = this.owner;
        editorViewModel.getSettings().getClass();
        return editorViewModel.getSettings().loadBitmap(this.imageUri, Integer.MAX_VALUE, this);
    }
}
