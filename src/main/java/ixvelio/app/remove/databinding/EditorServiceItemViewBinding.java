/*
 * Binds editor_service_item_view, one editor tool item whose LinearLayout root holds an icon, a
 * Lottie animation, a badge and a label. bind looks up the four children in order, throws on the
 * first absent one, and only then builds the binding. The public constructor can also be called
 * with views already at hand.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import ixvelio.app.remove.R;

/**
 * View binding of layout editor_service_item_view.
 */
public final class EditorServiceItemViewBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout itemRoot;
    @NonNull public final ImageView iconView;
    @NonNull public final LottieAnimationView lottieView;
    @NonNull public final ImageView badgeView;
    @NonNull public final TextView labelView;

    public EditorServiceItemViewBinding(@NonNull LinearLayout root, @NonNull ImageView iconView, @NonNull LottieAnimationView lottieView, @NonNull ImageView badgeView, @NonNull TextView labelView) {
        this.root = root;
        // itemRoot and root hold the same LinearLayout, so either field reaches the whole item.
        this.itemRoot = root;
        this.iconView = iconView;
        this.lottieView = lottieView;
        this.badgeView = badgeView;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EditorServiceItemViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so each thrown message names the view that was missing.
        id = R.id.icon_view;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.lottie_view;
        // lottieView must be a LottieAnimationView; another type under this id throws
        // ClassCastException here.
        LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
        if (lottieView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.badge_view;
        ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
        if (badgeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_view;
        // Example: with all three earlier views present but label_view absent, this lookup returns
        // null and the message names label_view.
        TextView labelView = ViewBindings.findChildViewById(rootView, id);
        if (labelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new EditorServiceItemViewBinding((LinearLayout) rootView, iconView, lottieView, badgeView, labelView);
    }
}
