package ixvelio.app.remove.screen.minebex.bottommenu.layout;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ixvelio.app.remove.R;

/** The views of one layout chip: the chip, its thumbnail, the selection frame and the pro badge. */
public final class CollageLayoutItemBinding {
    public final CollageLayoutItemView root;
    public final ImageView thumbnailView;
    public final View selectedView;
    public final ImageView proView;

    public CollageLayoutItemBinding(CollageLayoutItemView root) {
        this.root = root;
        int size = (int) (56 * root.getResources().getDisplayMetrics().density);
        thumbnailView = new ImageView(root.getContext());
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(thumbnailView, new FrameLayout.LayoutParams(size, size));
        selectedView = new View(root.getContext());
        selectedView.setBackgroundColor(Color.argb(64, 0, 0, 0));
        selectedView.setVisibility(View.INVISIBLE);
        root.addView(selectedView, new FrameLayout.LayoutParams(size, size));
        proView = new ImageView(root.getContext());
        proView.setImageResource(R.drawable.im_pro_diamond_small);
        proView.setVisibility(View.GONE);
        root.addView(proView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
