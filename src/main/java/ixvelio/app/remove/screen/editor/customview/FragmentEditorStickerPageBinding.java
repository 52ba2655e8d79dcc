/*
 * Binds the sticker page layout, whose root view is itself the grid, so both fields hold the same
 * EpoxyRecyclerView. inflate builds the view, adds it to the parent only when asked, and hands it
 * to bind, which casts the root to the grid type.
 */
package ixvelio.app.remove.screen.editor.customview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/**
 * View binding of layout fragment_editor_sticker_page, whose root is the sticker grid itself.
 */
public final class FragmentEditorStickerPageBinding implements ViewBinding {
    @NonNull private final EpoxyRecyclerView rootView;
    @NonNull public final EpoxyRecyclerView stickerRecyclerView;

    public FragmentEditorStickerPageBinding(@NonNull EpoxyRecyclerView rootView, @NonNull EpoxyRecyclerView stickerRecyclerView) {
        this.rootView = rootView;
        this.stickerRecyclerView = stickerRecyclerView;
    }

    @Override
    @NonNull
    public EpoxyRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditorStickerPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so the parent only supplies layout params. This stops
        // the view from being added twice when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_editor_sticker_page, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditorStickerPageBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not an EpoxyRecyclerView fails here with a ClassCastException.
        EpoxyRecyclerView grid = (EpoxyRecyclerView) rootView;
        return new FragmentEditorStickerPageBinding(grid, grid);
    }
}
