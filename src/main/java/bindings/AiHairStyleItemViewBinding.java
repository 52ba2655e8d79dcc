/*
 * Binds the hair-style item layout: bind looks up each child under a given root by id, and the
 * constructor stores the six child views in final fields. getRoot hands back the view bind was
 * given, as ViewBinding requires. Lookup is all-or-nothing: the first id that is not found throws,
 * so no partly filled binding is ever built.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import ixvelio.app.remove.R;

/**
 * View binding of layout ai_hair_style_item_view.
 */
public final class AiHairStyleItemViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final FrameLayout selectedOverlay;
    @NonNull public final ImageView selectedIcon;
    @NonNull public final TextView nameText;
    @NonNull public final ImageView premiumBadge;
    @NonNull public final ImageView frameIcon;
    @NonNull public final ShapeableImageView thumbnail;

    public AiHairStyleItemViewBinding(@NonNull View rootView, @NonNull FrameLayout selectedOverlay, @NonNull ImageView selectedIcon,
            @NonNull TextView nameText, @NonNull ImageView premiumBadge, @NonNull ImageView frameIcon, @NonNull ShapeableImageView thumbnail) {
        this.rootView = rootView;
        this.selectedOverlay = selectedOverlay;
        this.selectedIcon = selectedIcon;
        this.nameText = nameText;
        this.premiumBadge = premiumBadge;
        this.frameIcon = frameIcon;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AiHairStyleItemViewBinding bind(@NonNull View rootView) {
        // Views are found left to right in constructor order. Each find call takes its type from
        // the parameter it fills, so a view of the wrong class under an id throws
        // ClassCastException here, at the call, not inside find.
        return new AiHairStyleItemViewBinding(rootView, find(rootView, R.id.selected_overlay), find(rootView, R.id.selected_icon),
                find(rootView, R.id.name_text), find(rootView, R.id.premium_badge), find(rootView, R.id.frame_icon), find(rootView, R.id.thumbnail));
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message gives the id's full resource name, read from rootView's resources.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
