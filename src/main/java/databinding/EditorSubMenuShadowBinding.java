/*
 * Gives typed access to the shadow sub-menu's views after inflating its layout straight into a
 * caller's container. inflate attaches the layout to parent, and the private constructor then
 * finds each view by id, starting from parent. The top bar reuses
 * EditorSubMenuTransformBinding.TopBar, so this layout's view_top must carry the same four ids
 * that class looks up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;

/**
 * Holds the views of the layer editor's shadow sub-menu (editor_sub_menu_shadow): its top bar, the colour list
 * and the sliders.
 */
public final class EditorSubMenuShadowBinding {
    /**
     * This is the parent passed to inflate, not the layout's own top view, because inflate
     * attaches the views under it.
     */
    @NonNull public final View root;
    @NonNull public final EditorSubMenuTransformBinding.TopBar viewTop;
    @NonNull public final EpoxyRecyclerView rvColor;
    @NonNull public final View icShadowBelow;
    @NonNull public final View icShadowRight;
    @NonNull public final View icShadowBelowRight;
    @NonNull public final View icShadowBelowLeft;
    @NonNull public final Slider sliderIntensity;
    @NonNull public final Slider sliderBlur;
    @NonNull public final Slider sliderDistance;
    @NonNull public final Slider sliderDirection;

    private EditorSubMenuShadowBinding(@NonNull View root) {
        this.root = root;
        // findViewById searches the whole subtree of root, including any children parent held
        // before inflate. If one of them shares an id, the first match in tree order wins.
        this.viewTop = new EditorSubMenuTransformBinding.TopBar(root.findViewById(R.id.view_top));
        this.rvColor = root.findViewById(R.id.rv_color);
        this.icShadowBelow = root.findViewById(R.id.ic_shadow_below);
        this.icShadowRight = root.findViewById(R.id.ic_shadow_right);
        this.icShadowBelowRight = root.findViewById(R.id.ic_shadow_below_right);
        this.icShadowBelowLeft = root.findViewById(R.id.ic_shadow_below_left);
        this.sliderIntensity = root.findViewById(R.id.slider_intensity);
        this.sliderBlur = root.findViewById(R.id.slider_blur);
        this.sliderDistance = root.findViewById(R.id.slider_distance);
        this.sliderDirection = root.findViewById(R.id.slider_direction);
    }

    /** Inflates the sub-menu's views into [parent], which is their root. */
    @NonNull
    public static EditorSubMenuShadowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot true the views become parent's children and inflate returns parent, so
        // its result is not needed.
        inflater.inflate(R.layout.editor_sub_menu_shadow, parent, true);
        return new EditorSubMenuShadowBinding(parent);
    }
}
