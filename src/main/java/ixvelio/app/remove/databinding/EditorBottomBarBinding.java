/*
 * Inflates the editor bottom bar's merge layout into a given parent and binds its close icon, its
 * title, and the apply and done SaveButtons. There is no bind method: inflate adds the children,
 * looks them up in the parent and wraps the parent itself as the root.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.SaveButton;

/**
 * View binding of layout editor_bottom_bar (a merge layout): close, title, apply and done.
 */
public final class EditorBottomBarBinding implements ViewBinding {
    @NonNull private final ViewGroup rootView;
    @NonNull public final ImageView close;
    @NonNull public final TextView title;
    @NonNull public final SaveButton apply;
    @NonNull public final SaveButton done;

    private EditorBottomBarBinding(@NonNull ViewGroup rootView, @NonNull ImageView close, @NonNull TextView title, @NonNull SaveButton apply, @NonNull SaveButton done) {
        this.rootView = rootView;
        this.close = close;
        this.title = title;
        this.apply = apply;
        this.done = done;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorBottomBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument form with a non-null parent attaches the inflated children to it, which
        // a merge layout requires.
        inflater.inflate(R.layout.editor_bottom_bar, parent);
        int[] ids = {R.id.close, R.id.title, R.id.apply, R.id.done};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Lookups search the parent's children, so the first matching view anywhere below
            // parent is taken, including views that were there before this inflate.
            views[i] = ViewBindings.findChildViewById(parent, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(ids[i])));
            }
        }
        // Casts throw ClassCastException if apply or done is not a SaveButton, or if close or
        // title has another type.
        return new EditorBottomBarBinding(parent, (ImageView) views[0], (TextView) views[1], (SaveButton) views[2], (SaveButton) views[3]);
    }
}
