/*
 * Inflates the tier choice popup with no parent and binds its three buttons. bind searches them in
 * a fixed id order and passes them to the private constructor by array position, throwing a
 * NullPointerException that names the first missing id.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * View binding of layout popup_select_tier: the tier choice (close, remove background, beautify).
 */
public final class PopupSelectTierBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView btnClose;
    @NonNull public final TextView btnRemoveBg;
    @NonNull public final TextView btnBeautify;

    private PopupSelectTierBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnRemoveBg, @NonNull TextView btnBeautify) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnRemoveBg = btnRemoveBg;
        this.btnBeautify = btnBeautify;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupSelectTierBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes are not turned into LayoutParams.
        // The caller places the view, for example as popup content.
        return bind(inflater.inflate(R.layout.popup_select_tier, null, false));
    }

    @NonNull
    public static PopupSelectTierBinding bind(@NonNull View rootView) {
        // Array order sets which button goes to which field at the end: close is slot 0, remove
        // background slot 1, beautify slot 2.
        int[] ids = {R.id.btn_close, R.id.btn_remove_bg, R.id.btn_beautify};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Every slot is non-null here. The cast needs the root to be a LinearLayout.
        return new PopupSelectTierBinding((LinearLayout) rootView, views[0], views[1], views[2]);
    }
}
