/*
 * Holds the default text style: the inter_medium font labelled "Default" at size 16.
 */
package ixvelio.app.remove.screen.editor.addtext;

import ixvelio.app.remove.R;

public abstract class TextStyles {

    public static final FontItem defaultStyle;

    static {
        defaultStyle = new FontItem(R.font.inter_medium, "Default", 16.0f);
    }
}
