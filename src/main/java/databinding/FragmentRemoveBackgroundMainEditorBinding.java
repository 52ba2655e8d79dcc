/*
 * Gives typed access to the remove background brush editor's views. inflate builds the layout,
 * adds it to parent only when asked, and hands the root to the private constructor, which finds
 * each child by id with findViewById. The class does not implement ViewBinding and offers no bind
 * method, so inflate is the only way to create it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;

/**
 * Holds the views of the remove background brush editor (layout fragment_remove_background_main_editor):
 * the brush editor over the cut-out, compare, the blocking view with its retry, erase, restore,
 * undo, redo, the brush size and the bottom bar.
 */
public final class FragmentRemoveBackgroundMainEditorBinding {

    @NonNull public final LinearLayout rootView;
    /**
     * These two fields are typed as the app's own views, so the elements with ids editorView and
     * bottomBar must be those classes or subclasses.
     */
    @NonNull public final RemoveBackgroundEditorView editorView;
    /**
     * Most buttons are held as plain View, so any widget type carrying these ids fits and callers
     * get only View methods.
     */
    @NonNull public final View compareButton;
    @NonNull public final View blockView;
    @NonNull public final View btnRetry;
    @NonNull public final View eraseButton;
    @NonNull public final View restoreButton;
    @NonNull public final View undoButton;
    @NonNull public final View redoButton;
    @NonNull public final Slider sizeSlider;
    @NonNull public final EditorBottomBar bottomBar;

    /**
     * Every lookup searches the root's whole subtree, so each field depends on the layout
     * containing that id.
     */
    private FragmentRemoveBackgroundMainEditorBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.editorView = root.findViewById(R.id.editorView);
        this.compareButton = root.findViewById(R.id.compareButton);
        this.blockView = root.findViewById(R.id.blockView);
        this.btnRetry = root.findViewById(R.id.btnRetry);
        this.eraseButton = root.findViewById(R.id.eraseButton);
        this.restoreButton = root.findViewById(R.id.restoreButton);
        this.undoButton = root.findViewById(R.id.undoButton);
        this.redoButton = root.findViewById(R.id.redoButton);
        this.sizeSlider = root.findViewById(R.id.sizeSlider);
        this.bottomBar = root.findViewById(R.id.bottomBar);
    }

    /**
     * getRoot is a plain method, not an override, because this class does not implement
     * ViewBinding.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemoveBackgroundMainEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root, as the LinearLayout cast
        // below requires.
        View root = inflater.inflate(R.layout.fragment_remove_background_main_editor, parent, false);
        if (attachToParent) {
            // This branch calls addView on parent, so parent must be non-null when attachToParent
            // is true.
            parent.addView(root);
        }
        // This cast throws ClassCastException unless the layout's outermost element is a
        // LinearLayout.
        return new FragmentRemoveBackgroundMainEditorBinding((LinearLayout) root);
    }
}
