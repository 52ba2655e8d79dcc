/*
 * Binds the bottom_sheet_try_on layout: the style's image plus try-on and close controls under a
 * LinearLayout root. The view lookups happen in the private constructor, which inflate calls
 * directly; there is no bind method.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/**
 * View binding of layout bottom_sheet_try_on: the AI art try-on sheet (the style's image, try on, close).
 */
public final class BottomSheetTryOnBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView image;
    @NonNull public final View tryOnButton;
    @NonNull public final View closeButton;

    private BottomSheetTryOnBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root and its subtree. No presence check follows, so a missing
        // id leaves the field null.
        this.image = rootView.findViewById(R.id.image);
        this.tryOnButton = rootView.findViewById(R.id.tryOnButton);
        this.closeButton = rootView.findViewById(R.id.closeButton);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetTryOnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.bottom_sheet_try_on, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        return new BottomSheetTryOnBinding((LinearLayout) root);
    }
}
