/*
 * Wraps an inflated activity_background_generation view tree and exposes its back button, banner
 * subtitle, progress container and bar, title and Epoxy list as typed fields. inflate builds the
 * tree and passes it to bind. bind looks up each child by id and stops at the first missing one.
 * It runs the private constructor only after all six are found, so every field of a returned
 * binding holds a found view.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ixvelio.app.remove.R;

/**
 * View binding of layout activity_background_generation: back, resize, the generation progress and the
 * list of generated backgrounds.
 */
public final class ActivityBackgroundGenerationBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageButton backButton;
    @NonNull public final TextView tvBottomBannerSub;
    @NonNull public final ConstraintLayout progressContainer;
    @NonNull public final LinearProgressIndicator progressBar;
    @NonNull public final TextView titleText;
    @NonNull public final EpoxyRecyclerView recyclerView;

    private ActivityBackgroundGenerationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
            @NonNull TextView tvBottomBannerSub, @NonNull ConstraintLayout progressContainer,
            @NonNull LinearProgressIndicator progressBar, @NonNull TextView titleText, @NonNull EpoxyRecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.tvBottomBannerSub = tvBottomBannerSub;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBackgroundGenerationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from one and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackgroundGenerationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, a non-null parent still supplies the layout parameters.
        // Attaching is done by hand below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_background_generation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBackgroundGenerationBinding bind(@NonNull View rootView) {
        // The order of these ids fixes the indexes read in the return: index 0 is the back button
        // and index 5 the list. Adding or moving an id means changing the constructor call too.
        int[] ids = {R.id.back_button, R.id.tv_bottom_banner_sub, R.id.progress_container, R.id.progress_bar, R.id.title_text, R.id.recycler_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's children, not the root itself, and yields null
            // when no child has the id.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its resource name, so the message
                // names the missing view rather than a bare number.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast throws ClassCastException if the layout gives an id a different view type, or
        // if the root is not a ConstraintLayout.
        return new ActivityBackgroundGenerationBinding((ConstraintLayout) rootView, (ImageButton) views[0], (TextView) views[1],
                (ConstraintLayout) views[2], (LinearProgressIndicator) views[3], (TextView) views[4], (EpoxyRecyclerView) views[5]);
    }
}
