/*
 * Inflates a layout into a caller's parent and keeps that parent as the root, without looking up
 * any child view.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/**
 * View binding of the merge layout editor_sub_menu_item_collection_category, inflated into the
 * given parent.
 */
public final class EditorSubMenuItemCollectionCategoryBinding implements ViewBinding {
    @NonNull private final View rootView;

    private EditorSubMenuItemCollectionCategoryBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorSubMenuItemCollectionCategoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Two-argument inflate with a parent attaches the inflated children to it, which is why
        // the parent, not a new view, becomes the root below.
        inflater.inflate(R.layout.editor_sub_menu_item_collection_category, parent);
        return new EditorSubMenuItemCollectionCategoryBinding(parent);
    }
}
