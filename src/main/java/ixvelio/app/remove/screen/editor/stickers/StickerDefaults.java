/*
 * Holds one shared default sticker tab, built once when the class loads, with no stickers and a
 * clock icon.
 */
package ixvelio.app.remove.screen.editor.stickers;

import kotlin.collections.CollectionsKt;

import ixvelio.app.remove.R;

public abstract class StickerDefaults {

    public static final StickerTab DEFAULT_STICKER;

    static {
        DEFAULT_STICKER = new StickerTab(CollectionsKt.emptyList(), "", R.drawable.ic_clock_24);
    }
}
