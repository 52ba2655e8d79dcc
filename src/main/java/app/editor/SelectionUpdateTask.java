/*
 * Coroutine body that applies a service selection by name. It passes the current editor Uri and
 * the name to onServiceSelected, then launches a new EditorCoroutine and stores the job in the
 * view model's activeJob. The launch happens only after onServiceSelected returns.
 */
package app.editor;

import base.Unit;
import com.android.billingclient.api.p_2;
import coroutines.Continuation;
import functions.BrushSizeCallback;
import intrinsics.CoroutineSingletons;
import scope.CoroutineLauncher;
import scope.CoroutineScope;
import suspending.SuspendLambda;

public final class SelectionUpdateTask extends SuspendLambda implements BrushSizeCallback {
    public final String name;
    public final EditorViewModel owner;

    public SelectionUpdateTask(EditorViewModel editorViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.owner = editorViewModel;
        this.name = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectionUpdateTask(this.owner, this.name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SelectionUpdateTask selectionUpdateTask = (SelectionUpdateTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        selectionUpdateTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p_2.w(obj);
        EditorViewModel editorViewModel = this.owner;
        editorViewModel.onServiceSelected(((LutUiState) editorViewModel.editorState.getValue()).uri, this.name);
        // The returned job handle replaces whatever activeJob held before.
        editorViewModel.activeJob = CoroutineLauncher.launch(androidx.lifecycle.g1_2.i(editorViewModel), null, null, new EditorCoroutine(2, null), 3);
        return Unit.INSTANCE;
    }
}
