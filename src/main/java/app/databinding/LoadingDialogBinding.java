/*
 * Builds a typed holder for the loading_dialog layout. inflate creates the tree and optionally
 * adds it to parent, then bind finds the text and the spinner image. bind returns a binding or
 * throws with the first missing id's name. The field title is read from id vContent, and spinner
 * from vSpinner.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * View binding of layout loading_dialog: a spinner and the text under it.
 */
public final class LoadingDialogBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final TextView title;
    @NonNull public final ImageView spinner;

    public LoadingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull ImageView spinner) {
        this.rootView = rootView;
        this.title = title;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params but the inflater does not attach; addView below attaches
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        // vContent is looked up first, so if both children are absent the message names vContent.
        int id = R.id.vContent;
        TextView vContent = ViewBindings.findChildViewById(rootView, id);
        if (vContent != null) {
            id = R.id.vSpinner;
            ImageView vSpinner = ViewBindings.findChildViewById(rootView, id);
            if (vSpinner != null) {
                // The root must be a ConstraintLayout; otherwise this cast throws
                // ClassCastException.
                return new LoadingDialogBinding((ConstraintLayout) rootView, vContent, vSpinner);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
