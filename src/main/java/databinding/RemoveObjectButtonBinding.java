/*
 * Binds remove_object_button, a merge layout, which has no root of its own. inflate therefore adds
 * the layout's children straight into a parent the caller owns, then finds the gradient ring and
 * the face under that parent. The binding's root is the parent itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/**
 * View binding of layout remove_object_button (a merge layout): the spinning gradient ring and the
 * button over it.
 */
public final class RemoveObjectButtonBinding {
    @NonNull private final ViewGroup rootView;
    @NonNull public final View gradientBg;
    @NonNull public final View vRemove;

    private RemoveObjectButtonBinding(@NonNull ViewGroup rootView, @NonNull View gradientBg, @NonNull View vRemove) {
        this.rootView = rootView;
        this.gradientBg = gradientBg;
        this.vRemove = vRemove;
    }

    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static RemoveObjectButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge layout needs a non-null parent and attachment, which this two-argument call
        // gives; the call's return value, the parent, is not needed.
        inflater.inflate(R.layout.remove_object_button, parent);
        return new RemoveObjectButtonBinding(parent, parent.findViewById(R.id.gradientBg), parent.findViewById(R.id.remove_button_face));
    }
}
