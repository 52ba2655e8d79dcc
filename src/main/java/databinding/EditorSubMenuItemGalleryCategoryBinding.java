/*
 * Inflates an album chip's title into a caller's container. The layout is a merge, so its views go
 * straight into parent, and the binding uses that parent as its root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/**
 * View binding of the merge layout editor_sub_menu_item_gallery_category (an album chip's title),
 * inflated into the given parent, which is its root.
 */
public final class EditorSubMenuItemGalleryCategoryBinding implements ViewBinding {
    @NonNull public final View root;
    @NonNull public final TextView titleView;

    private EditorSubMenuItemGalleryCategoryBinding(@NonNull View root, @NonNull TextView titleView) {
        this.root = root;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static EditorSubMenuItemGalleryCategoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.editor_sub_menu_item_gallery_category, parent);
        // requireViewById searches the whole parent, so if parent already holds an earlier
        // tv_title, that view may be returned. It throws IllegalArgumentException when no view has
        // the id.
        return new EditorSubMenuItemGalleryCategoryBinding(parent, parent.requireViewById(R.id.tv_title));
    }
}
