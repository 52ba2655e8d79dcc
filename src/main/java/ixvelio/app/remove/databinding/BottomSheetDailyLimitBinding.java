/*
 * Binds the bottom_sheet_daily_limit layout, exposing close, the description, the remove-limit
 * text, the watch-ads row with its title, and a save badge. inflate creates the tree under a
 * LinearLayout root and calls bind. bind resolves six ids in a fixed order and only then
 * constructs the binding.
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
 * View binding of layout bottom_sheet_daily_limit: the daily-limit sheet (close, remove the limit, watch an ad).
 */
public final class BottomSheetDailyLimitBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView close;
    @NonNull public final TextView des;
    @NonNull public final TextView removeLimit;
    @NonNull public final LinearLayout watchAds;
    @NonNull public final TextView earnSaveTitle;
    @NonNull public final TextView saveBadge;

    private BottomSheetDailyLimitBinding(@NonNull LinearLayout rootView, @NonNull TextView close, @NonNull TextView des,
            @NonNull TextView removeLimit, @NonNull LinearLayout watchAds, @NonNull TextView earnSaveTitle, @NonNull TextView saveBadge) {
        this.rootView = rootView;
        this.close = close;
        this.des = des;
        this.removeLimit = removeLimit;
        this.watchAds = watchAds;
        this.earnSaveTitle = earnSaveTitle;
        this.saveBadge = saveBadge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetDailyLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent. With false, the tree stays detached while
        // parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.bottom_sheet_daily_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetDailyLimitBinding bind(@NonNull View rootView) {
        // Positions matter: index 3, watch_ads, is cast to LinearLayout and every other index to
        // TextView. Reordering this list means reordering the casts in the return.
        int[] ids = {R.id.close, R.id.des, R.id.remove_limit, R.id.watch_ads, R.id.earn_save_title, R.id.save_badge};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Example: if only save_badge is missing, the first five lookups succeed and the
                // loop throws at i = 5, naming that id.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // A found view of the wrong type fails here with ClassCastException, after all six have
        // been found.
        return new BottomSheetDailyLimitBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1],
                (TextView) views[2], (LinearLayout) views[3], (TextView) views[4], (TextView) views[5]);
    }
}
