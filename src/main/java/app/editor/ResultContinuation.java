/*
 * Saved frame for EditorViewModel.loadImageBitmap: on resume it stores the result, sets the top
 * bit of label, and calls loadImageBitmap again with this frame and null as the first argument.
 */
package app.editor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public final EditorViewModel owner;
    public Object result;
    public int label;

    public ResultContinuation(EditorViewModel editorViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = editorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= ((int) 2147483648L);
        return this.owner.loadImageBitmap(null, this);
    }
}
