/*
 * Saved frame for EditorViewModel.loadStickers: on resume it stores the result, marks label with
 * its top bit, and calls loadStickers again with this frame so that loading continues where it
 * stopped.
 */
package app.editor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public final EditorViewModel owner;
    public Object result;
    public int label;
    public EditorViewModel viewModel;

    public ViewModelContinuation(EditorViewModel editorViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = editorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= ((int) 2147483648L);
        return this.owner.loadStickers(this);
    }
}
