/*
 * Holds the sticker menu's root, divider, tab row and pager, all typed as plain View. It has no
 * inflate or bind, so the caller finds and passes each view.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout view_editor_stickers_menu (the sticker menu's tab row, divider and pager).
 */
public final class MiniMapBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View divider;
    @NonNull public final View rvTab;
    @NonNull public final View stickerViewpager;

    /**
     * Stores each argument unchanged; the root is reached only through getRoot.
     */
    public MiniMapBinding(@NonNull View rootView, @NonNull View divider, @NonNull View rvTab, @NonNull View stickerViewpager) {
        this.rootView = rootView;
        this.divider = divider;
        this.rvTab = rvTab;
        this.stickerViewpager = stickerViewpager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
