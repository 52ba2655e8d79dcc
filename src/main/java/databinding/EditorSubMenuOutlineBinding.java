package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;

/**
 * Holds the views of the layer editor's outline sub-menu (editor_sub_menu_outline): its top bar, the colour list
 * and the sliders.
 */
public final class EditorSubMenuOutlineBinding {
    @NonNull public final View root;
    @NonNull public final EditorSubMenuTransformBinding.TopBar viewTop;
    @NonNull public final EpoxyRecyclerView rvColor;
    @NonNull public final Slider sliderSize;
    @NonNull public final Slider sliderBlur;

    private EditorSubMenuOutlineBinding(@NonNull View root) {
        this.root = root;
        this.viewTop = new EditorSubMenuTransformBinding.TopBar(root.findViewById(R.id.view_top));
        this.rvColor = root.findViewById(R.id.rv_color);
        this.sliderSize = root.findViewById(R.id.slider_size);
        this.sliderBlur = root.findViewById(R.id.slider_blur);
    }

    /** Inflates the sub-menu's views into [parent], which is their root. */
    @NonNull
    public static EditorSubMenuOutlineBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.editor_sub_menu_outline, parent, true);
        return new EditorSubMenuOutlineBinding(parent);
    }
}
