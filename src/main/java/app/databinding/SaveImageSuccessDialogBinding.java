/*
 * Binds the save-success dialog's layout: inflate builds it without a parent and hands it to bind.
 * bind checks for the views it needs and keeps the root and the text. A layout that lacks a
 * required view is caught in bind, before any field is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * View binding of layout save_image_success_dialog: a mark and the text under it.
 */
public final class SaveImageSuccessDialogBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final TextView title;

    public SaveImageSuccessDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SaveImageSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.save_image_success_dialog, null, false));
    }

    @NonNull
    public static SaveImageSuccessDialogBinding bind(@NonNull View rootView) {
        // id tracks the view being checked, so the exception below names the first one missing:
        // vContent, else vSpinner.
        int id = R.id.vContent;
        TextView vContent = ViewBindings.findChildViewById(rootView, id);
        if (vContent != null) {
            id = R.id.vSpinner;
            // vSpinner must exist for the bind to succeed, but it is not stored; only vContent
            // becomes the title field.
            ImageView vSpinner = ViewBindings.findChildViewById(rootView, id);
            if (vSpinner != null) {
                return new SaveImageSuccessDialogBinding((ConstraintLayout) rootView, vContent);
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
