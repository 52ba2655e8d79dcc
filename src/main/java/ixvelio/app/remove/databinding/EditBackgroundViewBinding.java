/*
 * Inflates the edit background layout straight into a given parent and exposes the parent plus
 * three children found in it. These are a frame container, a transparency background image and the
 * SnapLayerImageView holding the original.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.layer.SnapLayerImageView;

/** Holds the edit background pad: the background behind the cut-out's snap layer. */
public final class EditBackgroundViewBinding {

    @NonNull public final ViewGroup rootView;
    @NonNull public final FrameLayout bgContainer;
    @NonNull public final ImageView transparentBackground;
    @NonNull public final SnapLayerImageView imgOriginalContainer;

    private EditBackgroundViewBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        // findViewById searches the whole parent subtree, so the first view with each id there is
        // taken, and a missing one leaves the field null.
        this.bgContainer = rootView.findViewById(R.id.bgContainer);
        this.transparentBackground = rootView.findViewById(R.id.transparentBackground);
        this.imgOriginalContainer = rootView.findViewById(R.id.imgOriginalContainer);
    }

    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge, so it is always attached to parent. */
    @NonNull
    public static EditBackgroundViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // The attachToParent argument is not read. parent must be non-null for the inflate to
        // attach anything.
        inflater.inflate(R.layout.edit_background_view, parent, true);
        // The parent itself becomes the root, since the merged children have no root of their own.
        return new EditBackgroundViewBinding(parent);
    }
}
