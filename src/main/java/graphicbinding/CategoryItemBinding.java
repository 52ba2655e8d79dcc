/*
 * Binds the category chip's image and title children to typed fields. bind looks each one up by id
 * under the given root and fails fast if a required child is absent.
 */
package graphicbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ixvelio.app.remove.R;

/**
 * View binding of the graphic category chip (layout editor_sub_menu_graphic_category_item, a merge
 * layout: the root is the chip view itself).
 */
public final class CategoryItemBinding implements ViewBinding {
    @NonNull public final View root;
    @NonNull public final ImageView imageView;
    @NonNull public final TextView titleView;

    private CategoryItemBinding(@NonNull View root, @NonNull ImageView imageView, @NonNull TextView titleView) {
        this.root = root;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Checks the image first, so if both children are absent only the image id is named in the
     * error.
     */
    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView) {
        int id = R.id.image_view;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            // The message carries the full resource name of the missing id.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.title;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The given root view becomes the binding root, with no wrapper in between.
        return new CategoryItemBinding(rootView, imageView, titleView);
    }
}
