/*
 * Wraps an already inflated tool tab view, exposing its title, icon and label. It offers only
 * bind, not inflate, and does not implement ViewBinding.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/**
 * View binding of layout bottom_item_tool_view: one tab of the remove-object tool selector.
 */
public final class BottomItemToolViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView title;
    @NonNull public final ImageView icon;
    @NonNull public final View label;

    private BottomItemToolViewBinding(@NonNull View rootView, @NonNull TextView title, @NonNull ImageView icon, @NonNull View label) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomItemToolViewBinding bind(@NonNull View rootView) {
        // findViewById searches the root and its whole subtree. Nothing here checks the results,
        // so an absent id leaves that field null.
        return new BottomItemToolViewBinding(rootView, rootView.findViewById(R.id.title), rootView.findViewById(R.id.icon), rootView.findViewById(R.id.label));
    }
}
