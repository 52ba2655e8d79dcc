/*
 * Wraps a single backdrop cell whose root is a FrameLayout. No children are looked up, so the
 * binding gives access only to the root.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import ixvelio.app.remove.R;

/**
 * View binding of layout passport_maker_editor_backdrop_item_view: the passport editor's backdrop
 * cell (ClothItemView looks up none of its children).
 */
public final class NorviTraEditorBackdropItemViewBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    /**
     * Public, so a caller with a FrameLayout already in hand can wrap it without inflating.
     */
    public NorviTraEditorBackdropItemViewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NorviTraEditorBackdropItemViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the inflated view as root and uses parent only for
        // layout params.
        View root = inflater.inflate(R.layout.passport_maker_editor_backdrop_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root element to be a FrameLayout.
        return new NorviTraEditorBackdropItemViewBinding((FrameLayout) root);
    }
}
