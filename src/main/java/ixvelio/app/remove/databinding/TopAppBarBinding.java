/*
 * Binds the merged top app bar layout into a parent the caller supplies and exposes its back,
 * undo, redo and save views. inflate adds the layout's children straight to parent, then looks
 * each required view up by ID under parent, and fails as soon as one is absent. parent itself
 * serves as the binding's root. The fields hold references into parent's hierarchy, which owns the
 * views.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.SaveButton;

/**
 * View binding of layout top_app_bar (a merge layout): back, undo, redo and save.
 */
public final class TopAppBarBinding implements ViewBinding {
    @NonNull private final ViewGroup rootView;
    @NonNull public final ImageView imgBack;
    @NonNull public final ImageView btnUndo;
    @NonNull public final ImageView btnRedo;
    @NonNull public final SaveButton tvSave;

    private TopAppBarBinding(@NonNull ViewGroup rootView, @NonNull ImageView imgBack, @NonNull ImageView btnUndo, @NonNull ImageView btnRedo, @NonNull SaveButton tvSave) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.btnUndo = btnUndo;
        this.btnRedo = btnRedo;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TopAppBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a merge layout the children attach to parent directly, so parent must not be null,
        // and the returned root is parent, not a new view.
        inflater.inflate(R.layout.top_app_bar, parent);
        int[] ids = {R.id.img_back, R.id.btn_undo, R.id.btn_redo, R.id.tv_save};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // ids and views share indices, so entry i of views is the view for ids[i].
            views[i] = ViewBindings.findChildViewById(parent, ids[i]);
            if (views[i] == null) {
                // The message carries the full resource name of the missing ID.
                throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(ids[i])));
            }
        }
        // The casts follow the order of ids; a view of another type at one of these IDs throws
        // ClassCastException here.
        return new TopAppBarBinding(parent, (ImageView) views[0], (ImageView) views[1], (ImageView) views[2], (SaveButton) views[3]);
    }
}
