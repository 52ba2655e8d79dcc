/*
 * Inflates a single TextView as a tab's custom view. The binding keeps only that TextView and
 * looks up no children.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/**
 * View binding of layout main_editor_custom_tab_layout: one tab's title.
 */
public final class MainEditorCustomTabLayoutBinding implements ViewBinding {
    @NonNull private final TextView rootView;

    private MainEditorCustomTabLayoutBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainEditorCustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only for layout params. The cast needs the layout root to be a
        // TextView.
        TextView root = (TextView) inflater.inflate(R.layout.main_editor_custom_tab_layout, parent, false);
        if (attachToParent) {
            // The view is attached only on request, so a caller passing false can hand it to the
            // tab itself.
            parent.addView(root);
        }
        return new MainEditorCustomTabLayoutBinding(root);
    }
}
