/*
 * Collector step run for each remaining-count value. It writes into the editor state a boolean
 * saying whether the count has reached zero or below. It makes no suspending call, and invoke runs
 * each value to completion and returns Unit.
 */
package app.editor;

import app.coroutines.AppBridge;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ProgressFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The latest count, set by create; it may be null.
     */
    public Object count;
    public final EditorViewModel owner;

    public ProgressFlowCollector(EditorViewModel editorViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = editorViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProgressFlowCollector progressFlowCollector = new ProgressFlowCollector(this.owner, continuation);
        progressFlowCollector.count = obj;
        return progressFlowCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressFlowCollector progressFlowCollector = (ProgressFlowCollector) create((Integer) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        progressFlowCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Integer remaining = (Integer) this.count;
        // E.g. 3 gives false, while 0 or -1 gives true; a null count passes null to
        // AppBridge.isTrue.
        boolean isTrue = AppBridge.isTrue(remaining != null ? Boolean.valueOf(remaining.intValue() <= 0) : null);
        MutableStateFlow mutableState = this.owner.getEditorState();
        Object value;
        // Compare-and-set retries until the copy is written over an unchanged value.
        do {
            value = mutableState.getValue();
        } while (!mutableState.compareAndSet(value, LutUiState.copy((EditorUiState) value, null, null, null, null, null, isTrue, null, null, null, null, 991)));
        return Unit.INSTANCE;
    }
}
