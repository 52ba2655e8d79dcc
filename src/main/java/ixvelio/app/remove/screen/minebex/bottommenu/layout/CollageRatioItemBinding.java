package ixvelio.app.remove.screen.minebex.bottommenu.layout;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/** The views of one ratio chip: its root, the ratio's icon and its label under it. */
public final class CollageRatioItemBinding {
    public final View root;
    public final AppCompatImageView thumbnailView;
    public final TextView labelView;

    public CollageRatioItemBinding(LinearLayout root) {
        this.root = root;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (8 * root.getResources().getDisplayMetrics().density);
        root.setPadding(padding, 0, padding, 0);
        thumbnailView = new AppCompatImageView(root.getContext());
        labelView = new TextView(root.getContext());
        root.addView(thumbnailView);
        root.addView(labelView);
    }
}
