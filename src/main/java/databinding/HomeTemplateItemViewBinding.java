/*
 * Gives typed access to an already inflated template cell: bind keeps the given view as root and
 * finds five children under it by id.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import ixvelio.app.remove.R;

/**
 * Holds the views of a home template cell (home_template_item_view), looked up by HomeTemplateItemView.
 */
public final class HomeTemplateItemViewBinding {
    /**
     * The root is the view passed to bind, so it may be the cell view itself rather than a
     * layout-created child.
     */
    @NonNull public final View root;
    @NonNull public final CardView previewWithThumbnail;
    @NonNull public final ImageView viewThumbnail;
    @NonNull public final FrameLayout progress;
    @NonNull public final ImageView iconPro;
    @NonNull public final TextView title;

    private HomeTemplateItemViewBinding(@NonNull View root, @NonNull CardView previewWithThumbnail,
            @NonNull ImageView viewThumbnail, @NonNull FrameLayout progress, @NonNull ImageView iconPro,
            @NonNull TextView title) {
        this.root = root;
        this.previewWithThumbnail = previewWithThumbnail;
        this.viewThumbnail = viewThumbnail;
        this.progress = progress;
        this.iconPro = iconPro;
        this.title = title;
    }

    /**
     * No inflation happens here. The caller must have built root from home_template_item_view
     * before calling bind.
     */
    @NonNull
    public static HomeTemplateItemViewBinding bind(@NonNull View root) {
        // The arguments follow the constructor's order. The view lookups are not checked before
        // being passed, so each id must exist under root.
        return new HomeTemplateItemViewBinding(root, root.findViewById(R.id.preview_with_thumbnail),
                root.findViewById(R.id.view_thumbnail), root.findViewById(R.id.progress),
                root.findViewById(R.id.icon_pro), root.findViewById(R.id.title));
    }
}
