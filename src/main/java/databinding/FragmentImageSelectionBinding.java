/*
 * Holds eight views of fragment_image_selection in single-letter fields, filled only through the
 * public constructor.
 */
package databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of layout fragment_image_selection: the root (a), the six sample images (b to g) and the
 * toolbar (h).
 */
public final class FragmentImageSelectionBinding {
    public final ConstraintLayout a;
    public final ShapeableImageView b;
    public final ShapeableImageView c;
    public final ShapeableImageView d;
    public final ShapeableImageView e;
    public final ShapeableImageView f;
    public final ShapeableImageView g;
    public final Toolbar h;

    /**
     * The constructor performs no lookup, so the caller must find the views and pass them. Each
     * argument is kept in the field at the same position, root first and toolbar last.
     */
    public FragmentImageSelectionBinding(ConstraintLayout root, ShapeableImageView image1, ShapeableImageView image2,
            ShapeableImageView image3, ShapeableImageView image4, ShapeableImageView image5,
            ShapeableImageView image6, Toolbar toolbar) {
        this.a = root;
        this.b = image1;
        this.c = image2;
        this.d = image3;
        this.e = image4;
        this.f = image5;
        this.g = image6;
        this.h = toolbar;
    }
}
