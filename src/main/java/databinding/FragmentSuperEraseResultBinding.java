package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Views of layout fragment_super_erase_result: root (b), image container (c), back to home (d),
 * the after and before images (e, f), save (g) and select photo (h).
 */
public final class FragmentSuperEraseResultBinding {
    public final ConstraintLayout b;
    public final FrameLayout c;
    public final TextView d;
    public final ImageView e;
    public final ImageView f;
    public final TextView g;
    public final MaterialButton h;

    public FragmentSuperEraseResultBinding(ConstraintLayout root, TextView backToHome, FrameLayout imageContainer,
            ImageView imgAfter, ImageView imgBefore, TextView save, MaterialButton selectPhoto) {
        this.b = root;
        this.c = imageContainer;
        this.d = backToHome;
        this.e = imgAfter;
        this.f = imgBefore;
        this.g = save;
        this.h = selectPhoto;
    }
}
