/*
 * Holds the four views of a style item cell as final fields set once in the constructor. It has no
 * bind or getRoot, so whoever creates it must find each view and pass it in.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;

/**
 * View binding of layout ai_art_style_item_view: the pro badge, the selection overlay and the
 * thumbnail.
 */
public final class CategoryItemBinding {
    @NonNull public final View root;
    @NonNull public final ImageView premiumBadge;
    @NonNull public final FrameLayout selectedOverlay;
    @NonNull public final ImageView thumbnail;

    public CategoryItemBinding(@NonNull View root, @NonNull ImageView premiumBadge, @NonNull FrameLayout selectedOverlay, @NonNull ImageView thumbnail) {
        this.root = root;
        this.premiumBadge = premiumBadge;
        this.selectedOverlay = selectedOverlay;
        this.thumbnail = thumbnail;
    }
}
