/*
 * Builds an AdjustItem either from seven explicit values or, in the first constructor, with the
 * fifth and sixth values derived from flag bits in i3 and 0 as the seventh.
 */
package ixvelio.app.remove.screen.editor.adjustment;

import ixvelio.app.remove.screen.editor.adjustment.AdjustItem;

import icon.IconSource;

public final class AdjustmentItem extends AdjustItem {
    public AdjustmentItem(String str, IconSource iconSource, int i, int i2, float f, int i3) {
        // Bit 16 of i3 gives -100 instead of 0, and bit 32 gives 100 instead of f. For example, i3
        // = 48 passes -100 and 100, while i3 = 0 passes 0 and f.
        super(str, iconSource, i, i2, (i3 & 16) != 0 ? -100.0f : 0.0f, (i3 & 32) != 0 ? 100.0f : f, 0.0f);
    }

    public AdjustmentItem(String str, IconSource iconSource, int i, int i2, float f, float f2, float f3) {
        super(str, iconSource, i, i2, f, f2, f3);
    }
}
