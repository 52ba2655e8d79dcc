package app.editor;

import android.net.Uri;
import app.premium.EnhanceIntents;
import base.Unit;
import flow.MutableState;
import functions.ActionCallback;
import rx.core.StackHelpers;
import ixvelio.app.remove.screen.editor.MainEditorActivity;
import ixvelio.app.remove.screen.picker.PickupStateHandler;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import java.util.Stack;

/**
 * One callback per editor action, chosen by kind.
 */
public final class EditorAction implements ActionCallback {
    public final MainEditorActivity activity;
    public final int kind;

    public EditorAction(MainEditorActivity mainEditorActivity, int i) {
        this.kind = i;
        this.activity = mainEditorActivity;
    }

    @Override
    public final Object invoke() {
        Object value;
        Unit unit = Unit.INSTANCE;
        MainEditorActivity mainEditorActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = MainEditorActivity.defaultFlag;
                int i2 = PremiumPlanActivity.DEFAULT_CODE;
                mainEditorActivity.startActivity(EnhanceIntents.createIntent(mainEditorActivity, "select_filter", null, 12));
                return unit;
            case 1:
                int i3 = MainEditorActivity.defaultFlag;
                EditorViewModel viewModel = mainEditorActivity.getViewModel();
                // After undo, the newest redo entry is dropped as well, so this undo cannot be
                // redone.
                viewModel.undo();
                Stack stack = viewModel.history.redoStack;
                if (!stack.isEmpty()) {
                    stack.pop();
                }
                viewModel.updateHistoryFlags();
                return unit;
            case 2:
                int i4 = MainEditorActivity.defaultFlag;
                MutableState mutableState = mainEditorActivity.getViewModel().filterState;
                do {
                    value = mutableState.getValue();
                    FilterState previous = (FilterState) value;
                } while (!mutableState.compareAndSet(value, null));
                return unit;
            case 3:
                int i5 = MainEditorActivity.defaultFlag;
                mainEditorActivity.openLayerEditor();
                return unit;
            case 4:
                int i6 = MainEditorActivity.defaultFlag;
                // Unlike the other kinds, this returns a handler instead of Unit.
                return new PickupStateHandler(mainEditorActivity, mainEditorActivity.getViewModel(), true, mainEditorActivity.layerEditorLauncher);
            case 5:
                int i7 = MainEditorActivity.defaultFlag;
                mainEditorActivity.finish();
                return unit;
            case 6:
                EditorViewModel viewModel2 = mainEditorActivity.getViewModel();
                EditHistory editHistory = viewModel2.history;
                editHistory.getClass();
                Stack undoStack = editHistory.undoStack;
                UndoSnapshot undoSnapshot2 = (UndoSnapshot) StackHelpers.peek(undoStack);
                // Pops snapshots that carry a label until an unlabelled one or an empty stack
                // remains.
                while (undoSnapshot2 != null && undoSnapshot2.label != null) {
                    undoStack.pop();
                    undoSnapshot2 = (UndoSnapshot) StackHelpers.peek(undoStack);
                }
                UndoSnapshot undoSnapshot3 = (UndoSnapshot) StackHelpers.peek(undoStack);
                Uri uri = undoSnapshot3 != null ? undoSnapshot3.uri : null;
                if (uri == null) {
                    // When no snapshot remains, the initial image is shown again.
                    uri = viewModel2.getInitialUri();
                }
                Uri uri2 = uri;
                MutableState mutableState2 = viewModel2.editorState;
                Object value2;
                do {
                    value2 = mutableState2.getValue();
                } while (!mutableState2.compareAndSet(value2, LutUiState.copy((LutUiState) value2, uri2, null, null, undoSnapshot3 != null ? undoSnapshot3.label : null, null, false, null, null, null, null, 1014)));
                viewModel2.updateHistoryFlags();
                return unit;
            case 7:
                EditorViewModel viewModel3 = mainEditorActivity.getViewModel();
                EditHistory editHistory2 = viewModel3.history;
                // Full reset: both stacks are emptied and the initial image is restored.
                editHistory2.undoStack.clear();
                editHistory2.redoStack.clear();
                MutableState mutableState3 = viewModel3.editorState;
                Object value3;
                do {
                    value3 = mutableState3.getValue();
                } while (!mutableState3.compareAndSet(value3, LutUiState.copy((LutUiState) value3, viewModel3.getInitialUri(), null, null, null, null, false, null, null, null, null, 950)));
                viewModel3.updateHistoryFlags();
                return unit;
            default:
                int i8 = MainEditorActivity.defaultFlag;
                mainEditorActivity.launchPendingWork();
                return unit;
        }
    }
}
