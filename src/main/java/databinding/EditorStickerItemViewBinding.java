/*
 * Builds the sticker item's binding. inflate adds editor_sticker_item_view into the given parent
 * and binds against that parent, while bind checks that the image view exists before building the
 * holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ixvelio.app.remove.R;

/**
 * View binding of layout editor_sticker_item_view.
 */
public final class EditorStickerItemViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView image;

    public EditorStickerItemViewBinding(@NonNull View rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorStickerItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the new views to parent, so parent becomes this
        // binding's root.
        inflater.inflate(R.layout.editor_sticker_item_view, parent);
        return bind(parent);
    }

    @NonNull
    public static EditorStickerItemViewBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.image;
        // findChildViewById looks only below rootView, not at rootView itself. When the parent has
        // several children, the first child subtree holding the id wins.
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new EditorStickerItemViewBinding((View) rootView, image);
    }
}
