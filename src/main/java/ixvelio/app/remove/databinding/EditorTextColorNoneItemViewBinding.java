/*
 * Binds the "no color" cell of the text color list, whose children are inflated into a caller's
 * parent. bind finds the selected and unselected icons beneath a root, in that order, and throws
 * on the first one it cannot find.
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
 * View binding of layout editor_text_color_none_item_view.
 */
public final class EditorTextColorNoneItemViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView selectedIcon;
    @NonNull public final ImageView unselectedIcon;

    /**
     * Public, and checks nothing. bind is the path that verifies both icons are present.
     */
    public EditorTextColorNoneItemViewBinding(@NonNull View rootView, @NonNull ImageView selectedIcon, @NonNull ImageView unselectedIcon) {
        this.rootView = rootView;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorTextColorNoneItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The children go into parent, so parent becomes the root that bind searches.
        inflater.inflate(R.layout.editor_text_color_none_item_view, parent);
        return bind(parent);
    }

    @NonNull
    public static EditorTextColorNoneItemViewBinding bind(@NonNull View rootView) {
        int id;
        // The selected icon is searched first. If it is absent, the message names selected_icon
        // and unselected_icon is not looked up.
        id = R.id.selected_icon;
        ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
        if (selectedIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.unselected_icon;
        ImageView unselectedIcon = ViewBindings.findChildViewById(rootView, id);
        if (unselectedIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Both icons are known to be non-null here, since each missing case threw above.
        return new EditorTextColorNoneItemViewBinding((View) rootView, selectedIcon, unselectedIcon);
    }
}
