/*
 * Binds editor_cloth_item_view, one cloth item whose ConstraintLayout root holds a check mark, a
 * shaped icon, a loading bar and an overlay. inflate creates the tree and calls bind. bind looks
 * up the four children one after another, throws on the first that is absent, and builds the
 * binding only after all four succeed. The public constructor also lets a caller wrap views it
 * already holds.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import ixvelio.app.remove.R;

/**
 * View binding of layout editor_cloth_item_view.
 */
public final class EditorClothItemViewBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView icCheck;
    @NonNull public final ShapeableImageView icon;
    @NonNull public final ProgressBar loadingProgress;
    @NonNull public final View viewOverlay;

    public EditorClothItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icCheck, @NonNull ShapeableImageView icon, @NonNull ProgressBar loadingProgress, @NonNull View viewOverlay) {
        this.rootView = rootView;
        this.icCheck = icCheck;
        this.icon = icon;
        this.loadingProgress = loadingProgress;
        this.viewOverlay = viewOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorClothItemViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is not annotated, but attachToParent true calls addView on it, so it must then be
        // non-null.
        View root = inflater.inflate(R.layout.editor_cloth_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorClothItemViewBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the error message names the view being checked.
        int id;
        id = R.id.ic_check;
        // The target variable's type sets the cast, so a view of another type under this id throws
        // ClassCastException rather than returning null.
        ImageView icCheck = ViewBindings.findChildViewById(rootView, id);
        if (icCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.icon;
        // icon must be a ShapeableImageView, not just any ImageView.
        ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.loading_progress;
        ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
        if (loadingProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.view_overlay;
        // viewOverlay is typed as plain View, so any view type under this id matches.
        View viewOverlay = ViewBindings.findChildViewById(rootView, id);
        if (viewOverlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new EditorClothItemViewBinding((ConstraintLayout) rootView, icCheck, icon, loadingProgress, viewOverlay);
    }
}
