package ixvelio.app.remove.screen.editor.stickers;

import lists.EmptyItems;

import ixvelio.app.remove.R;

public abstract class StickerDefaults {

    public static final StickerCategory DEFAULT_STICKER;

    static {
        // Fallback category with no items, an empty name and a clock icon.
        DEFAULT_STICKER = new StickerCategory(EmptyItems.INSTANCE, "", R.drawable.ic_clock_24);
    }
}
