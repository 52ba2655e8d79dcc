/*
 * Wraps an already inflated crop menu item as its root, icon and title; bind does the lookups once
 * and inflates nothing.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/**
 * Holds the views of a crop menu item (editor_crop_item_view).
 */
public final class CategoryItemBinding {
    @NonNull public final View root;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;

    private CategoryItemBinding(@NonNull View root, @NonNull ImageView icon, @NonNull TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull View root) {
        // findViewById searches root and everything below it, so the icon and title ids may sit on
        // nested views.
        return new CategoryItemBinding(root, root.findViewById(R.id.icon), root.findViewById(R.id.title));
    }
}
