/*
 * Holds the suspended state of EditorCanvasView.loadTemplatePreview: a canvas, the last resumed
 * value and a label.
 */
package ixvelio.app.remove.screen.editor.customview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EditorCanvasContinuation extends ContinuationImpl {
    public EditorCanvasView canvas;
    public Object result;
    public int label;
    public final EditorCanvasView editorCanvas;

    public EditorCanvasContinuation(EditorCanvasView editorCanvasView, ContinuationImpl completion) {
        super(completion);
        this.editorCanvas = editorCanvasView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // On resume, stores the value, sets the top bit of label, and calls loadTemplatePreview
        // again with null arguments and this object, which carries result and label.
        this.label |= Integer.MIN_VALUE;
        return EditorCanvasView.loadTemplatePreview(this.editorCanvas, null, null, this);
    }
}
