/*
 * Binds the bottom_sheet_update_permission layout, whose LinearLayout root holds two text options:
 * select more photos and update permission. inflate creates the tree and calls bind. bind looks
 * the two up in turn and builds the binding only when both are found.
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
 * View binding of layout bottom_sheet_update_permission: the two options of the photo permission sheet.
 */
public final class BottomSheetUpdatePermissionBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView selectMorePhoto;
    @NonNull public final TextView updatePermission;

    /**
     * The constructor is public, so callers can also build a binding from views they already hold,
     * with no lookup.
     */
    public BottomSheetUpdatePermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView selectMorePhoto, @NonNull TextView updatePermission) {
        this.rootView = rootView;
        this.selectMorePhoto = selectMorePhoto;
        this.updatePermission = updatePermission;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetUpdatePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_update_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetUpdatePermissionBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup being tried, so the shared throw at the end names
        // whichever one failed.
        int id = R.id.select_more_photo;
        TextView selectMorePhoto = ViewBindings.findChildViewById(rootView, id);
        if (selectMorePhoto != null) {
            // Reached only once select_more_photo is found. If it is absent, id stays
            // select_more_photo and the second lookup never runs.
            id = R.id.update_permission;
            TextView updatePermission = ViewBindings.findChildViewById(rootView, id);
            if (updatePermission != null) {
                return new BottomSheetUpdatePermissionBinding((LinearLayout) rootView, selectMorePhoto, updatePermission);
            }
        }
        // Reached when either lookup returns null; the successful path returns above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
