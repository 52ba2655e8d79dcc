/*
 * Holds a sticker tab's icon, its root and its selection indicator. It has no inflate or bind, so
 * the caller finds the views and passes them in.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout editor_sticker_tab_item_view: the tab's icon and its selection indicator.
 */
public final class StickerTabItemBinding implements ViewBinding {
    @NonNull public final ImageView imageViewSticker;
    @NonNull private final View rootView;
    @NonNull public final View viewTabIndicator;

    /**
     * Arguments run icon, root, indicator, not the usual root-first order.
     */
    public StickerTabItemBinding(@NonNull ImageView imageViewSticker, @NonNull View rootView, @NonNull View viewTabIndicator) {
        this.imageViewSticker = imageViewSticker;
        this.rootView = rootView;
        this.viewTabIndicator = viewTabIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
