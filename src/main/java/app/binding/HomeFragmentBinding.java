/*
 * Holds direct references to the views of one filter card, so callers reach them without looking
 * them up; the card view itself is the root that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout lut_filter_menu_item_view: one filter card of the LUT menu.
 */
public final class HomeFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull private final CardView rootView;
    @NonNull public final ImageView icPremium;
    @NonNull public final ImageView imageView;
    @NonNull public final ProgressBar progress;
    @NonNull public final View selectedView;
    @NonNull public final ImageView setting;
    @NonNull public final TextView title;

    /**
     * Only stores the views it is given; it does no inflating or looking up of its own.
     */
    public HomeFragmentBinding(@NonNull CardView rootView, @NonNull ImageView icPremium, @NonNull ImageView imageView,
            @NonNull ProgressBar progress, @NonNull View selectedView, @NonNull ImageView setting, @NonNull TextView title) {
        this.rootView = rootView;
        this.icPremium = icPremium;
        this.imageView = imageView;
        this.progress = progress;
        this.selectedView = selectedView;
        this.setting = setting;
        this.title = title;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
