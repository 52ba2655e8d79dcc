/*
 * Inflates a layer's popup menu as its own LinearLayout and binds its five action labels. bind
 * looks the labels up in a fixed id order into an array, and the private constructor unpacks that
 * array by position. Any missing label ends bind with a NullPointerException naming its id.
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
 * View binding of layout layer_popup_menu: a layer's more popup (lock, duplicate, delete, bring front/back).
 */
public final class LayerPopupMenuBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvLock;
    @NonNull public final TextView tvDuplicate;
    @NonNull public final TextView tvDelete;
    @NonNull public final TextView tvBringFront;
    @NonNull public final TextView tvBringBack;

    /**
     * Positions 0 to 4 must line up with the id order in bind. Reordering either one without the
     * other assigns the wrong label to a field.
     */
    private LayerPopupMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView[] views) {
        this.rootView = rootView;
        this.tvLock = views[0];
        this.tvDuplicate = views[1];
        this.tvDelete = views[2];
        this.tvBringFront = views[3];
        this.tvBringBack = views[4];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayerPopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses parent to build the root's LayoutParams, and the
        // root stays the inflated layout itself. It is added to parent only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layer_popup_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayerPopupMenuBinding bind(@NonNull View rootView) {
        // The order here defines the array slots the constructor reads: lock, duplicate, delete,
        // bring front, bring back.
        int[] ids = {R.id.tv_lock, R.id.tv_duplicate, R.id.tv_delete, R.id.tv_bring_front, R.id.tv_bring_back};
        TextView[] views = new TextView[ids.length];
        // The loop stops at the first null. For example, if tv_delete is absent, slots 0 and 1 are
        // filled and the message names tv_delete.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new LayerPopupMenuBinding((LinearLayout) rootView, views);
    }
}
