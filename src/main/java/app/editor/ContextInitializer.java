/*
 * Coroutine body that creates an ImageClassifier from the view model's context and stores it in
 * the view model's pendingAction field. It makes no suspending call, so a single run finishes the
 * work and returns Unit.
 */
package app.editor;

import android.content.Context;
import app.removeobject.ImageClassifier;
import base.Unit;
import com.android.billingclient.api.p_2;
import coroutines.Continuation;
import functions.BrushSizeCallback;
import intrinsics.CoroutineSingletons;
import scope.CoroutineScope;
import suspending.SuspendLambda;

public final class ContextInitializer extends SuspendLambda implements BrushSizeCallback {
    public final EditorViewModel owner;

    public ContextInitializer(EditorViewModel editorViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = editorViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContextInitializer(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance through create, using the scope argument only
        // for the cast, and runs it.
        return ((ContextInitializer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p_2.w(obj);
        EditorViewModel editorViewModel = this.owner;
        Context context = editorViewModel.context;
        // Overwrites whatever pendingAction held before with the new classifier.
        editorViewModel.pendingAction = new ImageClassifier(context);
        return Unit.INSTANCE;
    }
}
