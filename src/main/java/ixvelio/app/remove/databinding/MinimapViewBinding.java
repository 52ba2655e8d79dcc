/*
 * Inflates the magnifier layout into a caller's parent and records that parent with the magnifier
 * card and view found beneath it. It exposes getRoot but does not implement ViewBinding.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.MagnifierView;

/**
 * View binding of layout minimap_view (a merge layout): the magnifier card and its view.
 */
public final class MinimapViewBinding {
    /**
     * The root is the caller's parent, not a view this layout created.
     */
    @NonNull private final ViewGroup rootView;
    @NonNull public final CardView magnifierCardView;
    @NonNull public final MagnifierView magnifierView;

    private MinimapViewBinding(@NonNull ViewGroup rootView, @NonNull CardView magnifierCardView, @NonNull MagnifierView magnifierView) {
        this.rootView = rootView;
        this.magnifierCardView = magnifierCardView;
        this.magnifierView = magnifierView;
    }

    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimapViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the children to parent, so the findViewById calls that
        // follow search parent for them.
        inflater.inflate(R.layout.minimap_view, parent);
        return new MinimapViewBinding(parent, parent.findViewById(R.id.magnifierCardView), parent.findViewById(R.id.magnifierView));
    }
}
