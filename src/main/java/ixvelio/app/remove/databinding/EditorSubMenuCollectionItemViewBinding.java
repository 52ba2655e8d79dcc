/*
 * Wraps the children of a layout that inflate adds straight into a caller's parent. bind then
 * finds the collection picture and the pro label beneath that parent and keeps the parent as the
 * root, so getRoot returns the caller's own view group. A child that cannot be found stops bind
 * with a NullPointerException that names its id.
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

/**
 * View binding of the merge layout editor_sub_menu_collection_item_view: a stock collection's
 * picture and its pro badge, inflated into the given parent.
 */
public final class EditorSubMenuCollectionItemViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView imageView;
    @NonNull public final TextView proView;

    private EditorSubMenuCollectionItemViewBinding(@NonNull View rootView, @NonNull ImageView imageView, @NonNull TextView proView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.proView = proView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorSubMenuCollectionItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate with a non-null parent attaches the layout's children to that
        // parent, so bind searches the parent rather than a new view.
        inflater.inflate(R.layout.editor_sub_menu_collection_item_view, parent);
        return bind(parent);
    }

    @NonNull
    public static EditorSubMenuCollectionItemViewBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the message below names the one that failed:
        // if image_view is found and pro_view is not, id is pro_view when the throw runs.
        int id = R.id.image_view;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.pro_view;
            TextView proView = ViewBindings.findChildViewById(rootView, id);
            if (proView != null) {
                return new EditorSubMenuCollectionItemViewBinding(rootView, imageView, proView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
