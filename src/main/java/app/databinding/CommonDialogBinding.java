/*
 * Builds a typed holder for the dialog_common layout. inflate creates the view tree, optionally
 * adds it to a parent, and passes its root to bind. bind finds the five required children by id
 * and either returns a binding or throws, naming the first one absent. Field names differ from the
 * ids: icon comes from ivIcon, message from tvContent, title from tvTitle, positiveButton from
 * vPrimary and negativeButton from vSecondary.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * View binding of layout dialog_common: an icon, a title, a message and two buttons.
 */
public final class CommonDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView icon;
    @NonNull public final TextView message;
    @NonNull public final TextView title;
    @NonNull public final AppCompatButton positiveButton;
    @NonNull public final AppCompatButton negativeButton;

    public CommonDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView message,
            @NonNull TextView title, @NonNull AppCompatButton positiveButton, @NonNull AppCompatButton negativeButton) {
        this.rootView = rootView;
        this.icon = icon;
        this.message = message;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root is created without layout params
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater take layout params from it, while false keeps it from
        // attaching, so attaching happens only through the addView below.
        View root = inflater.inflate(R.layout.dialog_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonDialogBinding bind(@NonNull View rootView) {
        // id holds the id currently being looked up, so a failed lookup's exception names that
        // view; for example, if tvTitle is absent, id is R.id.tvTitle when the chain falls
        // through.
        int id = R.id.ivIcon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent != null) {
                id = R.id.tvTitle;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    id = R.id.vPrimary;
                    AppCompatButton vPrimary = ViewBindings.findChildViewById(rootView, id);
                    if (vPrimary != null) {
                        id = R.id.vSecondary;
                        AppCompatButton vSecondary = ViewBindings.findChildViewById(rootView, id);
                        if (vSecondary != null) {
                            // The root is cast to LinearLayout, so another root type throws
                            // ClassCastException here even when all five children exist.
                            return new CommonDialogBinding((LinearLayout) rootView, ivIcon, tvContent, tvTitle, vPrimary, vSecondary);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
