/*
 * Stores a list item's container, title and icon, filled the same way by both constructors, the
 * first of which also takes a TemplateListItemView root that it does not keep.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.melvovan.screen.home.list.TemplateListItemView;

@SuppressWarnings("unused")
public final class ListItemBinding {

    @NonNull public final FrameLayout container;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView iconImage;

    /**
     * The result matches the three-argument constructor; the extra root argument is only accepted,
     * not stored.
     */
    public ListItemBinding(
            @NonNull TemplateListItemView rootView,
            @NonNull FrameLayout container, @NonNull TextView titleText,
            @NonNull ImageView iconImage) {
        this.container = container;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    public ListItemBinding(@NonNull FrameLayout container, @NonNull TextView titleText,
            @NonNull ImageView iconImage) {
        this.container = container;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }
}
