/*
 * Binds the color picker cell from an existing root. It has only a bind method, so the caller must
 * already have inflated the layout into that root.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ixvelio.app.remove.R;

/**
 * View binding of layout ixvelio_color_pick_item_view (a merge layout: the root is its parent).
 */
public final class IxvelioColorPickItemViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView image;

    /**
     * Private, so every instance comes from bind with a non-null image.
     */
    private IxvelioColorPickItemViewBinding(@NonNull View rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IxvelioColorPickItemViewBinding bind(@NonNull View rootView) {
        // If image is not found beneath rootView, bind throws a NullPointerException naming that
        // id rather than returning a binding.
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new IxvelioColorPickItemViewBinding(rootView, image);
    }
}
