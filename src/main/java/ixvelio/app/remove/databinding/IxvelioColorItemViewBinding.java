/*
 * Binds a color swatch cell. inflate adds the layout's children to a caller's parent, and bind
 * then finds the image, the overlay and the check mark beneath that parent, in that order. The
 * parent is kept as root, and the first child that cannot be found ends bind with a
 * NullPointerException naming its id.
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
 * View binding of layout ixvelio_color_item_view (a merge layout: the root is its parent).
 */
public final class IxvelioColorItemViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView image;
    @NonNull public final View overlay;
    @NonNull public final ImageView check;

    /**
     * Private, so bind is the only way to get an instance, and bind has checked every view.
     */
    private IxvelioColorItemViewBinding(@NonNull View rootView, @NonNull ImageView image, @NonNull View overlay, @NonNull ImageView check) {
        this.rootView = rootView;
        this.image = image;
        this.overlay = overlay;
        this.check = check;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IxvelioColorItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaching to parent is what lets parent serve as the root passed to bind.
        inflater.inflate(R.layout.ixvelio_color_item_view, parent);
        return bind(parent);
    }

    @NonNull
    public static IxvelioColorItemViewBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so that the thrown message names it. For example, with
        // image present and overlay absent, the message names overlay.
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.overlay;
        View overlay = ViewBindings.findChildViewById(rootView, id);
        if (overlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // check is looked up only after image and overlay have both been found.
        id = R.id.check;
        ImageView check = ViewBindings.findChildViewById(rootView, id);
        if (check == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new IxvelioColorItemViewBinding(rootView, image, overlay, check);
    }
}
