/*
 * Keeps the pro preset popup's root, its close button, its two action rows and its title. The
 * class does no lookup of its own, so the views come in already found.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout pro_preset_popup (a pro preset's popup: close, remove the preset, subscribe), as app/dialog/binding/DialogBindingFactory builds it.
 */
public final class ProPresetPopupBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageButton close;
    @NonNull public final LinearLayout removePresetButton;
    @NonNull public final LinearLayout subscribeButton;
    @NonNull public final TextView tvTitle;

    /**
     * Each argument is stored as given; nothing here checks that the views are children of
     * rootView.
     */
    public ProPresetPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton close, @NonNull LinearLayout removePresetButton, @NonNull LinearLayout subscribeButton, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.close = close;
        this.removePresetButton = removePresetButton;
        this.subscribeButton = subscribeButton;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor, unchanged.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
