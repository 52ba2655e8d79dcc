/*
 * No-argument callback for the main editor screen whose behaviour depends on kind: cases 0 to 7
 * plus a default. Most kinds return Unit after one side effect: starting the EnhanceIntents
 * activity tagged select_filter, undoing, clearing the filter state, opening the layer editor,
 * finishing the activity, rolling back template snapshots, resetting the edit, or launching the
 * editor job. Kind 4 instead returns a new PickupStateHandler, so what T stands for depends on
 * kind and the caller's cast must match. The history kinds change the view model's pending and
 * redo stacks and then call updateHistoryFlags so the screen's flags follow the stacks.
 */
package app.editor;

import android.net.Uri;
import app.premium.EnhanceIntents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import rx.core.StackHelpers;
import ixvelio.app.remove.screen.editor.MainEditorActivity;
import ixvelio.app.remove.screen.picker.PickupStateHandler;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import java.util.Stack;

public final class EditorAction<T> implements Function0<T> {
    public final MainEditorActivity activity;
    public final int kind;

    public EditorAction(MainEditorActivity mainEditorActivity, int i) {
        this.kind = i;
        this.activity = mainEditorActivity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T invoke() {
        Object value;
        Unit unit = Unit.INSTANCE;
        MainEditorActivity mainEditorActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = MainEditorActivity.defaultFlag;
                int i2 = PremiumPlanActivity.DEFAULT_CODE;
                mainEditorActivity.startActivity(EnhanceIntents.createIntent(mainEditorActivity, "select_filter", null, 12));
                return (T) unit;
            case 1:
                int i3 = MainEditorActivity.defaultFlag;
                EditorViewModel viewModel = mainEditorActivity.getViewModel();
                // After undo, the newest redo entry is discarded when there is one, then the flags
                // are refreshed.
                viewModel.undo();
                Stack stack = viewModel.getHistory().getRedo();
                if (!stack.isEmpty()) {
                    stack.pop();
                }
                viewModel.updateHistoryFlags();
                return (T) unit;
            case 2:
                int i4 = MainEditorActivity.defaultFlag;
                MutableStateFlow mutableState = mainEditorActivity.getViewModel().getEditorState();
                EditorUiState previous;
                // Replaces only the filter state with null and copies every other field of the
                // current state; the loop retries if a concurrent writer changed the state.
                do {
                    value = mutableState.getValue();
                    previous = (EditorUiState) value;
                } while (!mutableState.compareAndSet(value, previous.copy(previous.getEditingUri(), previous.getInitialService(), previous.getSelectedService(), previous.getCurrentAppliedTemplate(), previous.getSelectedTemplate(), previous.getReachLimit(), null, previous.getFilterTabs(), previous.getAdjustState(), previous.getStickerState())));
                return (T) unit;
            case 3:
                int i5 = MainEditorActivity.defaultFlag;
                mainEditorActivity.openLayerEditor();
                return (T) unit;
            case 4:
                int i6 = MainEditorActivity.defaultFlag;
                // Kind 4 is the only branch that returns something other than Unit: a handler
                // built from the activity, its view model, true and the layer editor launcher.
                return (T) new PickupStateHandler(mainEditorActivity, mainEditorActivity.getViewModel(), true, mainEditorActivity.getLayerEditorLauncher());
            case 5:
                int i7 = MainEditorActivity.defaultFlag;
                mainEditorActivity.finish();
                return (T) unit;
            case 6:
                EditorViewModel viewModel2 = mainEditorActivity.getViewModel();
                EditHistory editHistory = viewModel2.getHistory();
                editHistory.getClass();
                // Pops every snapshot with an applied template from the top of the pending stack,
                // stopping at the first without one or when the stack is empty.
                Stack undoStack = editHistory.getPending();
                UndoSnapshot undoSnapshot2 = (UndoSnapshot) StackHelpers.peek(undoStack);
                while (undoSnapshot2 != null && undoSnapshot2.getAppliedTemplate() != null) {
                    undoStack.pop();
                    undoSnapshot2 = (UndoSnapshot) StackHelpers.peek(undoStack);
                }
                // The image falls back to the view model's initial URI when the stack is empty or
                // the remaining snapshot has no URI; e.g. stack [s1(uri1, no template), s2(uri2,
                // template)] pops s2 and restores uri1 with no applied template.
                UndoSnapshot undoSnapshot3 = (UndoSnapshot) StackHelpers.peek(undoStack);
                Uri uri = undoSnapshot3 != null ? undoSnapshot3.getUri() : null;
                if (uri == null) {
                    uri = viewModel2.getInitialUri();
                }
                Uri uri2 = uri;
                MutableStateFlow mutableState2 = viewModel2.getEditorState();
                Object value2;
                // Takes the image and applied template from that snapshot, clears the selected
                // template, and keeps every other field.
                do {
                    value2 = mutableState2.getValue();
                } while (!mutableState2.compareAndSet(value2, ((EditorUiState) value2).copy(uri2, ((EditorUiState) value2).getInitialService(), ((EditorUiState) value2).getSelectedService(), undoSnapshot3 != null ? undoSnapshot3.getAppliedTemplate() : null, null, ((EditorUiState) value2).getReachLimit(), ((EditorUiState) value2).getFilterState(), ((EditorUiState) value2).getFilterTabs(), ((EditorUiState) value2).getAdjustState(), ((EditorUiState) value2).getStickerState())));
                viewModel2.updateHistoryFlags();
                return (T) unit;
            case 7:
                EditorViewModel viewModel3 = mainEditorActivity.getViewModel();
                EditHistory editHistory2 = viewModel3.getHistory();
                // Empties both history stacks, then resets the state to the initial URI with reach
                // limit false, carrying over only the filter tabs.
                editHistory2.getPending().clear();
                editHistory2.getRedo().clear();
                MutableStateFlow mutableState3 = viewModel3.getEditorState();
                Object value3;
                do {
                    value3 = mutableState3.getValue();
                } while (!mutableState3.compareAndSet(value3, ((EditorUiState) value3).copy(viewModel3.getInitialUri(), null, null, null, null, false, null, ((EditorUiState) value3).getFilterTabs(), null, null)));
                viewModel3.updateHistoryFlags();
                return (T) unit;
            default:
                int i8 = MainEditorActivity.defaultFlag;
                // Any other kind, such as the 8 that TierPopupCallback passes, launches the editor
                // job.
                mainEditorActivity.launchEditorJob();
                return (T) unit;
        }
    }
}
