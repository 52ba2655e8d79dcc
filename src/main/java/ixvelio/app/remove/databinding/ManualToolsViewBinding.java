/*
 * Inflates the manual tools panel into a parent, then finds the slider, the four brush and lasso
 * buttons and the mode tabs under that parent. It keeps no root and does not implement
 * ViewBinding.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorTabLayout;

/**
 * View binding of layout manual_tools_view (brush size, brush and lasso add/remove, the mode tabs),
 * inflated into its parent.
 */
public final class ManualToolsViewBinding {
    @NonNull public final Slider slider;
    @NonNull public final View brushPlus;
    @NonNull public final View brushMinus;
    @NonNull public final View lassoPlus;
    @NonNull public final View lassoMinus;
    @NonNull public final EditorTabLayout tabLayout;

    /**
     * View.findViewById searches root and all of its descendants, so root is the parent the layout
     * was inflated into.
     */
    private ManualToolsViewBinding(@NonNull View root) {
        this.slider = root.findViewById(R.id.slider);
        this.brushPlus = root.findViewById(R.id.brushPlus);
        this.brushMinus = root.findViewById(R.id.brushMinus);
        this.lassoPlus = root.findViewById(R.id.lassoPlus);
        this.lassoMinus = root.findViewById(R.id.lassoMinus);
        this.tabLayout = root.findViewById(R.id.tabLayout);
    }

    @NonNull
    public static ManualToolsViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaching to parent places the layout's views under it, so the constructor searches
        // parent.
        inflater.inflate(R.layout.manual_tools_view, parent, true);
        return new ManualToolsViewBinding(parent);
    }
}
