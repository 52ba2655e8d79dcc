/*
 * Inflates a background photo item into its card and keeps the card as root, with the image found
 * beneath it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/** Holds the views of a background photo item, inflated into its card. */
@SuppressWarnings("unused")
public final class PhotoItemViewBinding {

    @NonNull public final ViewGroup rootView;
    @NonNull public final ImageView image;

    private PhotoItemViewBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
    }

    @NonNull
    public static PhotoItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null root, this two-argument inflate attaches the layout to parent, so the
        // binding's root is parent and image is searched across parent's whole subtree.
        inflater.inflate(R.layout.photo_item_view, parent);
        return new PhotoItemViewBinding(parent);
    }
}
