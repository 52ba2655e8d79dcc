/*
 * Inflates the gallery sub-menu as a detached LinearLayout and resolves its four child views once,
 * in the constructor. The caller must attach the root itself.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/**
 * View binding of layout editor_sub_menu_gallery_fragment: the permission prompt with its settings
 * button, the album chips and the image grid.
 */
public final class EditorSubMenuGalleryFragmentBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout llPermission;
    @NonNull public final View vGoSetting;
    @NonNull public final EpoxyRecyclerView rcvCategory;
    @NonNull public final EpoxyRecyclerView rcvList;

    private EditorSubMenuGalleryFragmentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // View.requireViewById throws IllegalArgumentException instead of returning null, so
        // construction fails at the first id it cannot find, checked in the order written here.
        this.llPermission = rootView.requireViewById(R.id.ll_permission);
        this.vGoSetting = rootView.requireViewById(R.id.v_go_setting);
        this.rcvCategory = rootView.requireViewById(R.id.rcv_category);
        this.rcvList = rootView.requireViewById(R.id.rcv_list);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorSubMenuGalleryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent and no attach, so the root's own layout attributes get no parent to
        // turn them into LayoutParams. The cast needs the layout's root to be a LinearLayout.
        return new EditorSubMenuGalleryFragmentBinding(
                (LinearLayout) inflater.inflate(R.layout.editor_sub_menu_gallery_fragment, null, false));
    }
}
