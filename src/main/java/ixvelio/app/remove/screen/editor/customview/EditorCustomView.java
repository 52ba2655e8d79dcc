/*
 * TemplateMenuItemView with no added behaviour; the constructor only forwards the context and XML
 * attributes, so the view can be inflated from layouts.
 */
package ixvelio.app.remove.screen.editor.customview;

import android.content.Context;
import android.util.AttributeSet;

public final class EditorCustomView extends TemplateMenuItemView {
    public EditorCustomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
