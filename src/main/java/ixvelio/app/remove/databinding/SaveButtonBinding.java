package ixvelio.app.remove.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of layout save_button, filled in by SaveButton after it inflates the layout.
 */
public final class SaveButtonBinding {
    public TextView counter;
    public LinearLayout reachLimit;
    public LinearLayout saveAvailable;
    public TextView title;
}
