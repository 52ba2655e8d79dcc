/*
 * Binds the dialog_share layout: close, share and exit text buttons under a LinearLayout root.
 * inflate creates the tree and passes it to bind, which finds the three buttons in order and
 * throws at the first absent one.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * View binding of layout dialog_share: the share-app prompt (close, share, exit).
 */
public final class DialogShareBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView btnClose;
    @NonNull public final TextView btnShare;
    @NonNull public final TextView btnExit;

    private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnShare, @NonNull TextView btnExit) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnShare = btnShare;
        this.btnExit = btnExit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since the tree is added by hand.
        View root = inflater.inflate(R.layout.dialog_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.btn_close, R.id.btn_share, R.id.btn_exit};
        // Typing the array as TextView makes each lookup cast its result, so a found view of
        // another type throws ClassCastException before the null check.
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Indexes 0, 1 and 2 follow the id order above: close, share, exit.
        return new DialogShareBinding((LinearLayout) rootView, views[0], views[1], views[2]);
    }
}
