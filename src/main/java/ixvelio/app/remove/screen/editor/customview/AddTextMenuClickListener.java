/*
 * Click handler shared by the add-text menu buttons, with kind choosing what a click does. Each
 * branch does nothing when the menu view has no callbacks. Otherwise it treats the callbacks as an
 * EditorDialogHandler and works on that handler's MainEditorActivity. Kinds 0 to 3 open the text
 * input, kind 4 duplicates the selected graphic, and any other kind deletes the selection and
 * clears it.
 */
package ixvelio.app.remove.screen.editor.customview;

import android.view.View;

import binding.EditorCanvasBinding;

import app.editor.EditorDialogHandler;

import kotlin.Pair;

import ixvelio.app.remove.screen.editor.MainEditorActivity;
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle;

public final class AddTextMenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 to 4 have their own branch, and every other value falls
     * through to delete.
     */
    public final int kind;
    public final AddTextMenuView menuView;

    public AddTextMenuClickListener(AddTextMenuView addTextMenuView, int i) {
        this.kind = i;
        this.menuView = addTextMenuView;
    }

    @Override
    public final void onClick(View view) {
        AddTextMenuView addTextMenuView = this.menuView;
        switch (this.kind) {
            case 0:
                // Starts a new text with an empty string, a fresh EditorTextStyle and 0 as the
                // last argument to openTextInput.
                AddTextMenuCallbacks addTextMenuCallbacks = addTextMenuView.callbacks;
                if (addTextMenuCallbacks != null) {
                    // The cast requires the callbacks to be an EditorDialogHandler; any other
                    // implementation throws ClassCastException here and in the branches below.
                    MainEditorActivity activity = ((EditorDialogHandler) addTextMenuCallbacks).activity;
                    MainEditorActivity.openTextInput(activity, new String(), new EditorTextStyle(), 0);
                    return;
                }
                return;
            // Kinds 1, 2 and 3 run the same steps on the canvas's selected text and differ only in
            // the last argument to openTextInput: 0, 1 or 2.
            case 1:
                AddTextMenuCallbacks addTextMenuCallbacks2 = addTextMenuView.callbacks;
                if (addTextMenuCallbacks2 != null) {
                    EditorDialogHandler editorDialogHandler = (EditorDialogHandler) addTextMenuCallbacks2;
                    int i2 = MainEditorActivity.defaultFlag;
                    MainEditorActivity mainEditorActivity = editorDialogHandler.activity;
                    // The pair's first element is used as the text and its second as the
                    // EditorTextStyle; when getSelectedText returns null the click does nothing.
                    Pair selectedText = mainEditorActivity.getBinding().editorCanvas.getSelectedText();
                    if (selectedText != null) {
                        MainEditorActivity.openTextInput(mainEditorActivity, (String) selectedText.getFirst(), (EditorTextStyle) selectedText.getSecond(), 0);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                AddTextMenuCallbacks addTextMenuCallbacks3 = addTextMenuView.callbacks;
                if (addTextMenuCallbacks3 != null) {
                    EditorDialogHandler editorDialogHandler2 = (EditorDialogHandler) addTextMenuCallbacks3;
                    int i3 = MainEditorActivity.defaultFlag;
                    MainEditorActivity mainEditorActivity2 = editorDialogHandler2.activity;
                    Pair selectedText2 = mainEditorActivity2.getBinding().editorCanvas.getSelectedText();
                    if (selectedText2 != null) {
                        MainEditorActivity.openTextInput(mainEditorActivity2, (String) selectedText2.getFirst(), (EditorTextStyle) selectedText2.getSecond(), 1);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                AddTextMenuCallbacks addTextMenuCallbacks4 = addTextMenuView.callbacks;
                if (addTextMenuCallbacks4 != null) {
                    EditorDialogHandler editorDialogHandler3 = (EditorDialogHandler) addTextMenuCallbacks4;
                    int i4 = MainEditorActivity.defaultFlag;
                    MainEditorActivity mainEditorActivity3 = editorDialogHandler3.activity;
                    Pair selectedText3 = mainEditorActivity3.getBinding().editorCanvas.getSelectedText();
                    if (selectedText3 != null) {
                        MainEditorActivity.openTextInput(mainEditorActivity3, (String) selectedText3.getFirst(), (EditorTextStyle) selectedText3.getSecond(), 2);
                        return;
                    }
                    return;
                }
                return;
            // Requires the graphicView binding field to be an EditorGraphicView, as does the
            // default branch.
            case 4:
                AddTextMenuCallbacks addTextMenuCallbacks5 = addTextMenuView.callbacks;
                if (addTextMenuCallbacks5 != null) {
                    EditorDialogHandler editorDialogHandler4 = (EditorDialogHandler) addTextMenuCallbacks5;
                    int i5 = MainEditorActivity.defaultFlag;
                    ((EditorGraphicView) editorDialogHandler4.activity.getBinding().editorCanvas.getBinding().graphicView).duplicateSelected();
                    return;
                }
                return;
            default:
                AddTextMenuCallbacks addTextMenuCallbacks6 = addTextMenuView.callbacks;
                if (addTextMenuCallbacks6 != null) {
                    EditorDialogHandler editorDialogHandler5 = (EditorDialogHandler) addTextMenuCallbacks6;
                    int i6 = MainEditorActivity.defaultFlag;
                    // The default branch first calls deleteSelected and then clearSelection on the
                    // same graphic view.
                    EditorCanvasBinding canvasBinding = editorDialogHandler5.activity.getBinding().editorCanvas.getBinding();
                    ((EditorGraphicView) canvasBinding.graphicView).deleteSelected();
                    ((EditorGraphicView) canvasBinding.graphicView).clearSelection();
                    return;
                }
                return;
        }
    }
}
