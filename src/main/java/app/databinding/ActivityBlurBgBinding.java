/*
 * Holds the views of the blur background screen, created only through inflate, which builds the
 * layout with no parent and hands its LinearLayout root to the private constructor. The
 * constructor looks each view up once by id, so later reads are plain field access; topBar is
 * filled by aliasing rather than by a lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.screen.blurbg.BlurBgView;

/**
 * Holds the views of the blur background screen (layout activity_blur_bg): the top bar with undo
 * and redo, the preview, the no-blur choice and the blur filter list, the intensity slider and the bottom bar.
 */
public final class ActivityBlurBgBinding {

    @NonNull public final LinearLayout rootView;
    /**
     * Not a separate view: it is set to the same object as editorTopBar, typed as a plain View.
     */
    @NonNull public final View topBar;
    @NonNull public final EditorTopAppBar editorTopBar;
    @NonNull public final ImageView cropPreviewImage;
    @NonNull public final BlurBgView blurBgView;
    @NonNull public final View noBlurSection;
    @NonNull public final EpoxyRecyclerView rvFilters;
    @NonNull public final View closeButton;
    @NonNull public final View normalLayout;
    @NonNull public final View editMaskButton;
    @NonNull public final LinearLayout intensitySliderGroup;
    @NonNull public final Slider rs;
    @NonNull public final EditorBottomBar bottomBar;

    private ActivityBlurBgBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.editorTopBar = root.findViewById(R.id.editorTopBar);
        // Must follow the editorTopBar lookup; placed before it, topBar would copy a field not yet
        // set and stay null.
        this.topBar = editorTopBar;
        this.cropPreviewImage = root.findViewById(R.id.cropPreviewImage);
        this.blurBgView = root.findViewById(R.id.blurBgView);
        this.noBlurSection = root.findViewById(R.id.noBlurSection);
        this.rvFilters = root.findViewById(R.id.rvFilters);
        this.closeButton = root.findViewById(R.id.closeButton);
        this.normalLayout = root.findViewById(R.id.normalLayout);
        this.editMaskButton = root.findViewById(R.id.editMaskButton);
        this.intensitySliderGroup = root.findViewById(R.id.intensitySliderGroup);
        this.rs = root.findViewById(R.id.rs);
        this.bottomBar = root.findViewById(R.id.bottomBar);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBlurBgBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied until the caller attaches
        // it; the cast fails if the layout's top view is not a LinearLayout.
        return new ActivityBlurBgBinding((LinearLayout) inflater.inflate(R.layout.activity_blur_bg, null, false));
    }
}
