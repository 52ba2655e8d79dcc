/*
 * A FrameLayout with only the constructor that XML layout inflation calls, adding no behaviour.
 */
package app.filter2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class FilterFrameLayout extends FrameLayout {
    public FilterFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
