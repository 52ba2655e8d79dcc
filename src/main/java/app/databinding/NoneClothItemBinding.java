package app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout passport_maker_editor_cloth_item_none_view, whose root is the image itself.
 */
public final class NoneClothItemBinding implements ViewBinding {
    @NonNull private final ImageView rootView;

    public NoneClothItemBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }
}
