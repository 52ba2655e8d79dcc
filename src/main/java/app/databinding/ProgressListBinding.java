/*
 * Holds references to a screen with a back button, a title and subtitle, a LinearProgressIndicator
 * inside its own container and an Epoxy list, all stored as given by a single constructor with no
 * inflation or lookup.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

@SuppressWarnings("unused")
public final class ProgressListBinding {

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull public final ImageButton backButton;
    /**
     * rootView and progressContainer are both ConstraintLayouts, so swapping them in a constructor
     * call still compiles.
     */
    @NonNull public final ConstraintLayout progressContainer;
    @NonNull public final LinearProgressIndicator progressBar;
    @NonNull public final EpoxyRecyclerView recyclerView;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;

    /**
     * Nothing here checks the arguments; NonNull is only a compile-time hint, so a null is stored
     * as is and fails at its first use.
     */
    public ProgressListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton backButton, @NonNull ConstraintLayout progressContainer,
            @NonNull LinearProgressIndicator progressBar,
            @NonNull EpoxyRecyclerView recyclerView,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
