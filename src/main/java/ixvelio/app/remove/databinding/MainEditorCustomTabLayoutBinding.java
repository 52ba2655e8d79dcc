package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ixvelio.app.remove.R;

/**
 * View binding of layout main_editor_custom_tab_layout: the title of one editor tab.
 */
public final class MainEditorCustomTabLayoutBinding {
    @NonNull private final TextView rootView;

    private MainEditorCustomTabLayoutBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainEditorCustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new MainEditorCustomTabLayoutBinding((TextView) inflater.inflate(R.layout.main_editor_custom_tab_layout, parent, attachToParent));
    }
}
