/*
 * Holds the views of the mask editor screen; inflate builds the activity_edit_mask layout without
 * a parent, and the private constructor looks each of the eight views up once by id under its
 * LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;

/**
 * Holds the views of the mask editor (layout activity_edit_mask): the brush editor over the
 * cut-out, compare, close, undo, redo, save, and the erase and restore brushes.
 */
public final class ActivityEditMaskBinding {

    @NonNull public final LinearLayout rootView;
    /**
     * The view declared under editorCon in the layout must be this editor class or a subclass, or
     * the assignment throws a ClassCastException at construction.
     */
    @NonNull public final RemoveBackgroundEditorView editorCon;
    @NonNull public final View compareButton;
    @NonNull public final View closeButton;
    @NonNull public final View undoButton;
    @NonNull public final View redoButton;
    @NonNull public final View saveButton;
    @NonNull public final View eraseButton;
    @NonNull public final View restoreButton;

    private ActivityEditMaskBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.editorCon = root.findViewById(R.id.editorCon);
        this.compareButton = root.findViewById(R.id.compareButton);
        this.closeButton = root.findViewById(R.id.closeButton);
        this.undoButton = root.findViewById(R.id.undoButton);
        this.redoButton = root.findViewById(R.id.redoButton);
        this.saveButton = root.findViewById(R.id.saveButton);
        this.eraseButton = root.findViewById(R.id.eraseButton);
        this.restoreButton = root.findViewById(R.id.restoreButton);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditMaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root; the caller must attach it, for example as the activity's
        // content, before anything is shown.
        return new ActivityEditMaskBinding((LinearLayout) inflater.inflate(R.layout.activity_edit_mask, null, false));
    }
}
