/*
 * Binds a text color cell whose children are inflated into a caller's parent. bind finds the
 * swatch and then the unselected, selected and check icons beneath a root, throwing on the first
 * one that is absent. Unlike the other bindings here, the constructor is public, so callers can
 * also assemble a binding from views they already hold.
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

/**
 * View binding of layout editor_text_color_item_view.
 */
public final class EditorTextColorItemViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View swatch;
    @NonNull public final ImageView unselectedIcon;
    @NonNull public final ImageView selectedIcon;
    @NonNull public final ImageView checkIcon;

    /**
     * Takes the views as given and checks none of them. Only bind verifies that they exist.
     */
    public EditorTextColorItemViewBinding(@NonNull View rootView, @NonNull View swatch, @NonNull ImageView unselectedIcon, @NonNull ImageView selectedIcon, @NonNull ImageView checkIcon) {
        this.rootView = rootView;
        this.swatch = swatch;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
        this.checkIcon = checkIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorTextColorItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The children are attached to parent, so bind receives parent and the binding's root is
        // the caller's view group.
        inflater.inflate(R.layout.editor_text_color_item_view, parent);
        return bind(parent);
    }

    @NonNull
    public static EditorTextColorItemViewBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that the exception message names the id that
        // failed.
        int id;
        // Lookups run in this order and stop at the first miss. For example, if swatch and
        // unselected_icon are found but selected_icon is not, the exception names selected_icon
        // and check_icon is never searched.
        id = R.id.swatch;
        View swatch = ViewBindings.findChildViewById(rootView, id);
        if (swatch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.unselected_icon;
        ImageView unselectedIcon = ViewBindings.findChildViewById(rootView, id);
        if (unselectedIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.selected_icon;
        ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
        if (selectedIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.check_icon;
        ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
        if (checkIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new EditorTextColorItemViewBinding((View) rootView, swatch, unselectedIcon, selectedIcon, checkIcon);
    }
}
