package app.editor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for resolveBackgroundUri; the marked label tells it to resume this frame.
 */
public final class StateContinuation extends ContinuationImpl {
    public final EditorViewModel owner;
    public Object result;
    public int label;

    public StateContinuation(EditorViewModel editorViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = editorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= ((int) 2147483648L);
        return this.owner.resolveBackgroundUri(this);
    }
}
