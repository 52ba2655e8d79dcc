/*
 * Binds the background_generation_resize_bottom_sheet layout: a cancel image and an Epoxy list of
 * options under a LinearLayout root. Only the three-argument inflate exists; it creates the tree
 * and passes it to bind. bind checks both ids in order and builds the binding only when both are
 * present.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/**
 * View binding of layout background_generation_resize_bottom_sheet: close and the list of canvas sizes.
 */
public final class BackgroundGenerationResizeBottomSheetBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView ivCancel;
    @NonNull public final EpoxyRecyclerView rcvOptions;

    private BackgroundGenerationResizeBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancel,
            @NonNull EpoxyRecyclerView rcvOptions) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.rcvOptions = rcvOptions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackgroundGenerationResizeBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false gives the root its layout parameters. The
        // addView below needs parent to be non-null.
        View root = inflater.inflate(R.layout.background_generation_resize_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackgroundGenerationResizeBottomSheetBinding bind(@NonNull View rootView) {
        // Index 0 is the cancel image and index 1 the options list, matching the casts in the
        // return.
        int[] ids = {R.id.iv_cancel, R.id.rcv_options};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The first missing id ends the loop, so if both are absent only iv_cancel is
                // named.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Throws ClassCastException when a found view or the root has another type.
        return new BackgroundGenerationResizeBottomSheetBinding((LinearLayout) rootView, (ImageView) views[0], (EpoxyRecyclerView) views[1]);
    }
}
